/*
 * A LinearLayout that passes touches its children leave unhandled to one chosen view, with the
 * coordinates shifted into that view's space.
 */
package dalbefen.AppLockPlus;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class LinearLayoutWithDefaultTouchRecepient extends LinearLayout {
            private View defaultTouchReceiver;

            private LinearLayoutWithDefaultTouchRecepient(Context context) {
                super(context);
            }

            public LinearLayoutWithDefaultTouchRecepient(Context context,
                    AttributeSet attrs) {
                super(context, attrs);
            }

            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                if (defaultTouchReceiver == null) {
                    return super.dispatchTouchEvent(ev);
                } else {
                    // offsetRectIntoDescendantCoords turns the zeroed rect into the offset from
                    // this layout to the receiver. For a receiver whose top sits 120 px down,
                    // offsetRect.top becomes -120, so a touch at y 300 reaches it as y 180. The
                    // event itself is changed in place.
                    if (!super.dispatchTouchEvent(ev)) {
                        offsetRect.set(0, 0, 0, 0);
                        offsetRectIntoDescendantCoords(defaultTouchReceiver, offsetRect);
                        ev.setLocation(ev.getX() + offsetRect.left, ev.getY() + offsetRect.top);
                        return defaultTouchReceiver.dispatchTouchEvent(ev);
                    }
                    return true;
                }
            }

            /**
             * Reused for each event instead of allocating a new Rect per touch.
             */
            private final Rect offsetRect = new Rect();

            public void setDefaultTouchRecepient(View defaultTouchRecepient) {
                this.defaultTouchReceiver = defaultTouchRecepient;
            }
        }
