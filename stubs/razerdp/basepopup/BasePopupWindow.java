// Stand-in for BasePopup 2.x (razerdp.basepopup, not served): a real android.widget.PopupWindow covering the activity window
// with a dimmed mask; the subclass's onCreateContentView() is placed in it with the given width/height, at the popup gravity
// (plus offsets), or next to the anchor view (BOTTOM/TOP = below/above it, LEFT/RIGHT/START/END = aligned with that edge of
// it, kept on screen). Outside taps dismiss when setOutSideDismiss allows, Back calls onBackPressed() (dismisses when
// setBackPressEnable allows), and the dismiss listener is called when the window closes.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    private final Context context;
    private final View contentView;
    private final PopupWindow popupWindow;
    private View anchor;
    private int popupGravity = Gravity.CENTER;
    private int offsetX;
    private int offsetY;
    private boolean outSideDismiss = true;
    /**
     * outSideTouchable is stored but never read, so touches outside the content never reach the
     * views below. In BasePopup, this setting lets them pass through.
     */
    private boolean outSideTouchable;
    private boolean backPressEnable = true;
    private OnDismissListener onDismissListener;
    private boolean dismissing;

    public BasePopupWindow(Context context, int width, int height) {
        this.context = context;
        this.contentView = onCreateContentView();
        Mask mask = new Mask(context);
        mask.setBackgroundColor(Color.parseColor("#8f000000"));
        mask.addView(contentView, new FrameLayout.LayoutParams(width, height));
        popupWindow = new PopupWindow(mask, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true) {
            @Override
            public void dismiss() {
                if (dismissing) {
                    super.dismiss();
                } else {
                    onBackPressed(); // the popup window's own dismiss comes from the Back key
                }
            }
        };
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
    }

    public abstract View onCreateContentView();

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null, false);
    }

    public Context getContext() {
        return context;
    }

    public View getContentView() {
        return contentView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) contentView.findViewById(id);
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        this.popupGravity = gravity;
        return this;
    }

    public BasePopupWindow setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public BasePopupWindow setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public BasePopupWindow setOutSideDismiss(boolean outSideDismiss) {
        this.outSideDismiss = outSideDismiss;
        return this;
    }

    public BasePopupWindow setOutSideTouchable(boolean outSideTouchable) {
        this.outSideTouchable = outSideTouchable;
        return this;
    }

    public BasePopupWindow setBackPressEnable(boolean backPressEnable) {
        this.backPressEnable = backPressEnable;
        return this;
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public void showPopupWindow() {
        show(null);
    }

    public void showPopupWindow(View anchorView) {
        show(anchorView);
    }

    private void show(View anchorView) {
        this.anchor = anchorView;
        View parent = anchorView;
        if (parent == null) {
            Activity activity = findActivity(context);
            parent = activity == null ? null : activity.getWindow().getDecorView();
        }
        if (parent == null || popupWindow.isShowing()) {
            return; // no window to attach to (a non-activity context), as BasePopup itself cannot show there
        }
        // The popup appears at once. BasePopup can play show and dismiss animations, which this
        // class has no way to set.
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        popupWindow.getContentView().requestLayout();
    }

    private static Activity findActivity(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            dismissing = true;
            try {
                popupWindow.dismiss();
            } finally {
                dismissing = false;
            }
        }
    }

    /** @return true when the Back press was handled. */
    public boolean onBackPressed() {
        if (backPressEnable) {
            dismiss();
            return true;
        }
        return false;
    }

    public static abstract class OnDismissListener implements PopupWindow.OnDismissListener {
    }

    /** The full-window mask: places the content and turns outside taps into dismissals. */
    private class Mask extends FrameLayout {
        Mask(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            int w = right - left;
            int h = bottom - top;
            int cw = contentView.getMeasuredWidth();
            int ch = contentView.getMeasuredHeight();
            int x;
            int y;
            int horizontal = Gravity.getAbsoluteGravity(popupGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            int vertical = popupGravity & Gravity.VERTICAL_GRAVITY_MASK;
            if (anchor != null) {
                int[] a = new int[2];
                int[] me = new int[2];
                anchor.getLocationOnScreen(a);
                getLocationOnScreen(me);
                int al = a[0] - me[0];
                int at = a[1] - me[1];
                x = horizontal == Gravity.RIGHT ? al + anchor.getWidth() - cw
                        : horizontal == Gravity.LEFT ? al : al + (anchor.getWidth() - cw) / 2;
                y = vertical == Gravity.TOP ? at - ch : at + anchor.getHeight();
            } else {
                x = horizontal == Gravity.RIGHT ? w - cw : horizontal == Gravity.LEFT ? 0 : (w - cw) / 2;
                y = vertical == Gravity.BOTTOM ? h - ch : vertical == Gravity.TOP ? 0 : (h - ch) / 2;
            }
            x = Math.max(0, Math.min(x + offsetX, w - cw));
            y = Math.max(0, Math.min(y + offsetY, h - ch));
            contentView.layout(x, y, x + cw, y + ch);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                boolean outside = event.getX() < contentView.getLeft() || event.getX() > contentView.getRight()
                        || event.getY() < contentView.getTop() || event.getY() > contentView.getBottom();
                if (outside && outSideDismiss) {
                    dismiss();
                }
            }
            return true;
        }
    }
}
