package dalbefen.AppLockPlus.Plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.twofortyfouram.locale.h;

import dalbefen.AppLockPlus.R;

/**
 * This is the "Edit" activity in the plugin service state extension.
 */
public class EditActivity extends Activity {

	/**
	 * Spinner positions follow the adapter order built in onCreate: index 0 is Disable and index 1
	 * is Enable.
	 */
	private static final int ENABLE_POSITION = 1;
	private static final int DISABLE_POSITION = 0;
	private static final String ENABLE_LABEL = "Enable";
	private static final String DISABLE_LABEL = "Disable";
	
	/**
	 * Set only by Don't Save. finish() reads it to choose between a cancelled result and a saved
	 * one.
	 */
	private boolean cancelled = false;

	/**
	 * Every exit path comes through here. Unless Don't Save set cancelled first, the result is
	 * built from whatever the spinner shows at that moment.
	 */
	@Override
	public void finish()
	{
		if (cancelled)
			setResult(RESULT_CANCELED);
		else
		{
			Spinner spinner = (Spinner) findViewById(R.id.spinner);
			Bundle bundle = new Bundle();
			Intent intent = new Intent();
			switch(spinner.getSelectedItemPosition())
			{
				case DISABLE_POSITION: 
					bundle.putBoolean("dalbefen.AppLockPlus.extra.SERVICE_STATE", false);
					intent.putExtra("com.twofortyfouram.locale.intent.extra.BLURB", DISABLE_LABEL);
					break;
				case ENABLE_POSITION:
					bundle.putBoolean("dalbefen.AppLockPlus.extra.SERVICE_STATE", true);
					intent.putExtra("com.twofortyfouram.locale.intent.extra.BLURB", ENABLE_LABEL);
					break;
				// An unexpected position leaves the bundle empty. isServiceStateBundle rejects an
				// empty bundle because it needs exactly one key.
				default: 
					// this place should not be reached
			}
		
			intent.putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", bundle);
			setResult(RESULT_OK, intent);
		}
		super.finish();
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/*
		 * Strip corrupt extras from the incoming Intent and its forwarded Bundle before reading them.
		 */
		BundleSanitizer.clearCorruptExtras(getIntent());
		// Both the extras and the nested bundle are checked before the bundle is read below, so a
		// corrupt bundle arrives cleared instead of throwing.
		BundleSanitizer.clearCorruptBundle(getIntent().getBundleExtra(
				"com.twofortyfouram.locale.intent.extra.BUNDLE"));

		setContentView(R.layout.plugin_main);
		setTitle(h.a(getApplicationContext(), getIntent(), getString(R.string.app_name)));
		
		FrameLayout frame = (FrameLayout)findViewById(R.id.frame);
		// Only plugin_frame is inflated with Theme_Locale_Light. The cloned inflater leaves the
		// activity's own theme for the rest of the layout.
		Context context = new ContextThemeWrapper(this, R.style.Theme_Locale_Light);
		LayoutInflater inflater = getLayoutInflater().cloneInContext(context);
		// Passing frame with attachToRoot false gives the view the frame's layout params. addView
		// then attaches it exactly once.
		frame.addView(inflater.inflate(R.layout.plugin_frame, frame, false));
		
		Spinner spinner = (Spinner) findViewById(R.id.spinner);

		// The label order must match the positions switched on in finish() and set below.
		ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(getApplicationContext(),
				android.R.layout.simple_spinner_item, new String[] { DISABLE_LABEL, ENABLE_LABEL });

		modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner.setAdapter(modeAdapter);
		
		if (null == savedInstanceState) {
			/*
			 * If savedInstanceState is non-null, then the Activity is being recreated from a previous
			 * state and we should rely on Android's automatic View state saving for widgets on the
			 * screen.
			 */
			final Bundle forwardedBundle = getIntent().getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");

			// A missing or malformed bundle leaves the spinner on its first item, Disable.
			if (ServiceStateBundle.isServiceStateBundle(forwardedBundle)) {
				if(forwardedBundle.getBoolean("dalbefen.AppLockPlus.extra.SERVICE_STATE")) 
				{
					spinner.setSelection(ENABLE_POSITION);
				}
				else
				{
					spinner.setSelection(DISABLE_POSITION);
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		/*
		 * inflate the standard Help/Save/Don't Save menu.
		 */
		final MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.twofortyfouram_locale_help_save_dontsave, menu);

		return true;
	}

		@Override
		public boolean onMenuItemSelected(final int featureId, final MenuItem item) {

			/*
			 * Support Android 3.0 Holo Light Action Bar's Up icon.
			 */
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				try {
					// android.R.id.home is read by reflection. A missing or inaccessible field is
					// rethrown unchecked.
					if (item.getItemId() == android.R.id.class.getField("home").getInt(null)) {
						final Intent upIntent = new Intent(getPackageManager().getLaunchIntentForPackage(getCallingPackage()));
						upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(upIntent);
						// This goes through the overridden finish() with cancelled still false, so
						// Up also saves the current selection.
						finish();
						return true;
					}
				} catch (NoSuchFieldException e) {
					throw new RuntimeException(e);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}

			/*
			 * Help causes a Toast to appear. Save and Don't Save finish the activity.
			 */
			switch (item.getItemId()) {
			case R.id.twofortyfouram_locale_menu_help:
				Toast.makeText(getApplicationContext(),
						"Set enable to start up locking service and disable to shut it down.",
						Toast.LENGTH_LONG).show();
				
				return true;
			case R.id.twofortyfouram_locale_menu_dontsave:
				// Must be set before finish(), which reads it to return RESULT_CANCELED.
				cancelled = true;
				finish();
				return true;
			case R.id.twofortyfouram_locale_menu_save:
				// finish() builds the result from the spinner and sets it.
				finish();
				return true;
			}

			return super.onOptionsItemSelected(item);
		}

}
