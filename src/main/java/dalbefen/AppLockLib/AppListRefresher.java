/*
 * When run, asks the owning list activity to reload its applications through loadApplications, on
 * whatever thread runs this.
 */
package dalbefen.AppLockLib;

final class AppListRefresher implements Runnable {
    private AppListFrameWork activityRef;

    AppListRefresher(
            AppListFrameWork activity) {
        this.activityRef = activity;
    }

    @Override
    public final void run() {
        this.activityRef.loadApplications();
    }
}
