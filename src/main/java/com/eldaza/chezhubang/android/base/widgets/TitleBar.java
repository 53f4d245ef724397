/*
 * Custom ViewGroup that measures and places four children by hand: a left text carrying a back
 * icon, a centre LinearLayout with title and subtitle, a right LinearLayout of action views, and
 * an optional 1dp divider. The constructor runs initAttr, initInfo and initView in that order,
 * because the view setup reads the attribute flags and the padding computed before it. Actions are
 * plain objects that inflateAction turns into icon, text or icon-plus-text views. Each view
 * carries its Action as its tag, which onClick, removeAction and getViewByAction all rely on.
 * onMeasure and onLayout share one centring rule, and in immersive mode both shift every child
 * down by the status-bar height.
 */
package com.eldaza.chezhubang.android.base.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;

/**
 * Title bar with a left text, a centered title/subtitle and a row of right-side actions.
 */
public class TitleBar extends ViewGroup implements View.OnClickListener {

  private static final String STATUS_BAR_HEIGHT_RES_NAME = "status_bar_height";
  private static final int DEFAULT_ACTION_TEXT_SIZE = 15;
  private static final int DEFAULT_MAIN_TEXT_SIZE = 36;
  private static final int DEFAULT_SUB_TEXT_SIZE = 36;
  private static final int DEFAULT_TITLE_BAR_HEIGHT = 100;
  /**
   * Display width in pixels, read once at construction. Measuring and layout position the children
   * against it rather than against this view's own width.
   */
  private int mScreenWidth;
  private View mDividerView;
  private int mTextColor;
  private int mOutPadding;
  /**
   * Read from XML in initAttr, defaulting to true. It also records whether the divider is
   * currently attached, which hideDivider checks.
   */
  private boolean mIsDrawDivider;
  private boolean mIsDrawBackGround;
  /**
   * Sizes in sp. mRightTextSize is applied to action text and changed by setActionTextSize.
   */
  private int mTextSize = 18;
  private int mRightTextSize = 12;
  private TextView mLeftText;
  private TextView mCenterText;
  private TextView mSubTitleText;
  private LinearLayout mCenterLayout;
  private LinearLayout mRightLayout;
  private View mCustomCenterView;
  /**
   * Horizontal padding on both sides of the left text and of every action view; 15dp converted to
   * pixels in initInfo.
   */
  private int mActionPadding;
  /**
   * 0 means no override, and action text then uses mTextColor.
   */
  private int mActionTextColor;
  /**
   * Changed through setImmersive; when true, mStatusBarHeight holds the system status bar height.
   */
  private boolean mImmersive;
  //statusbar的高度
  private int mStatusBarHeight;
  //actionbar的高度
  private int mHeight;

  public TitleBar(Context context) {
    this(context, null);
  }

  public TitleBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Order matters: initView reads the divider and background flags set by initAttr and the padding
   * set by initInfo. Calling it earlier would build the children with false flags and zero
   * padding.
   */
  public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttr(context, attrs, defStyleAttr);
    initInfo(context);
    initView(context);
  }

  /**
   * Both flags default to true when the attribute is absent. The TypedArray is recycled as the
   * framework requires.
   */
  private void initAttr(Context context, AttributeSet attrs, int defStyleAttr) {
    TypedArray typedArray =
      context.obtainStyledAttributes(attrs, R.styleable.baseWidgetstitleBar, defStyleAttr, 0);
    mIsDrawDivider = typedArray.getBoolean(R.styleable.baseWidgetstitleBar_drawDivider, true);
    mIsDrawBackGround = typedArray.getBoolean(R.styleable.baseWidgetstitleBar_drawBackGround, true);
    typedArray.recycle();
  }

  private void initInfo(Context context) {
    DisplayMetrics metric = getResources().getDisplayMetrics();
    mScreenWidth = metric.widthPixels;

    if (mImmersive) {
      mStatusBarHeight = getStatusBarHeight();
    }

    mActionPadding = dip2px(context, 15);
    // The default bar height is 100dp, converted once here. onMeasure uses it only when the parent
    // does not give an exact height.
    mHeight = dip2px(context, DEFAULT_TITLE_BAR_HEIGHT);
  }

  /**
   * dip to px.
   */
  public static int dip2px(Context context, float dpValue) {
    final float scale = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 before truncating rounds to the nearest pixel: 15dp at density 1.5 gives 22.5 +
    // 0.5 = 23 px, where plain truncation would give 22.
    return (int) (dpValue * scale + 0.5f);
  }

  /**
   * sp to px.
   */
  public static int sp2px(Context context, float spValue) {
    final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
    return (int) (spValue * fontScale + 0.5f);
  }

  /**
   * 获取状态栏高度
   */
  public static int getStatusBarHeight() {
    int statusBarHeight = 0;
    // Reads the platform's own status_bar_height dimension. If the lookup yields no id (0), the
    // height stays 0 and nothing is offset.
    Resources resSource = Resources.getSystem();
    int resourceId = resSource.getIdentifier(STATUS_BAR_HEIGHT_RES_NAME, "dimen", "android");
    if (resourceId > 0) {
      statusBarHeight = resSource.getDimensionPixelSize(resourceId);
    }
    return statusBarHeight;
  }

  private void initView(Context context) {
    mLeftText = new TextView(context);
    mCenterLayout = new LinearLayout(context);
    mRightLayout = new LinearLayout(context);
    mDividerView = new View(context);

    mDividerView.setBackgroundColor(ContextCompat.getColor(getContext(),
      R.color.base_widgets_title_bar_color_d9d9d9));
    mTextColor =
      ContextCompat.getColor(getContext(), R.color.base_widgets_title_bar_color_color_333333);

    // Shared by the left and right children: width wraps content and height follows the bar.
    LayoutParams lp = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
      LayoutParams.MATCH_PARENT);

    mLeftText.setTextColor(mTextColor);
    mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
    mLeftText.setSingleLine();
    mLeftText.setGravity(Gravity.CENTER_VERTICAL);
    mLeftText.setPadding(mActionPadding, 0, mActionPadding, 0);

    // The back arrow is a compound drawable on the left text, so icon and text form one click
    // target.
    setLeftImageResource(R.mipmap.base_widgtes_ic_comm_back);

    mCenterText = new TextView(context);
    mSubTitleText = new TextView(context);
    mCenterLayout.addView(mCenterText);
    // Title before subtitle, so a split title reads left-to-right or top-to-bottom depending on
    // the orientation set in setTitle.
    mCenterLayout.addView(mSubTitleText);

    mCenterLayout.setGravity(Gravity.CENTER);
    mCenterText.setTextColor(mTextColor);
    mCenterText.getPaint().setFakeBoldText(false);
    mCenterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
    mCenterText.setSingleLine();
    mCenterText.setGravity(Gravity.CENTER);
    mCenterText.setEllipsize(TextUtils.TruncateAt.END);

    mSubTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
    mSubTitleText.setTextColor(mTextColor);
    mSubTitleText.setSingleLine();
    mSubTitleText.setGravity(Gravity.CENTER);
    mSubTitleText.setEllipsize(TextUtils.TruncateAt.END);

    mRightLayout.setPadding(0, 0, mOutPadding, 0);

    // Children are added left, centre, right, then divider, so the divider is the last child;
    // hideDivider depends on that.
    addView(mLeftText, lp);
    addView(mCenterLayout);
    addView(mRightLayout, lp);
    if (mIsDrawBackGround) {
      setBackgroundColor(ContextCompat.getColor(getContext(),
        R.color.base_widgets_title_bar_color_color_white));
    }
    if (mIsDrawDivider) {
      LayoutParams dividerLp =
        new LayoutParams(LayoutParams.MATCH_PARENT, dip2px(context, 1));
      addView(mDividerView, dividerLp);
    }
  }

  public void hideDivider() {
    if (mIsDrawDivider) {
      // Removes the last child, which is the divider while nothing else is added directly to the
      // bar. Clearing the flag stops a second call from removing a different child.
      removeViewAt(getChildCount() - 1);
      mIsDrawDivider = false;
    }
  }

  public void setImmersive(boolean immersive) {
    this.mImmersive = immersive;
    // The status-bar height is fetched again on each enable and zeroed on disable. The new offset
    // shows on the next measure and layout pass.
    if (mImmersive) {
      mStatusBarHeight = getStatusBarHeight();
    } else {
      mStatusBarHeight = 0;
    }
  }

  public void setHeight(int height) {
    this.mHeight = height;
    // Sets the measured size at once and then requests a new pass. The new height is used only
    // when the parent's height spec is not EXACTLY.
    setMeasuredDimension(getMeasuredWidth(), mHeight);
    requestLayout();
  }

  public void setLeftImageResource(int resId) {
    mLeftText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
  }

  public void setLeftClickListener(OnClickListener listener) {
    mLeftText.setOnClickListener(listener);
  }

  public void setRightClickListener(OnClickListener listener) {
    mRightLayout.setOnClickListener(listener);
  }

  public void setLeftText(CharSequence text) {
    mLeftText.setText(text);
  }

  public void setLeftText(int resId) {
    mLeftText.setText(resId);
  }

  public void setLeftTextSize(float leftTextSize) {
    mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
  }

  public void setLeftTextColor(int color) {
    mLeftText.setTextColor(color);
  }

  public void setLeftVisible(boolean isVisible) {
    mLeftText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
  }

  public void setTitle(CharSequence text) {
    // Empty or null text is ignored and leaves the previous title in place.
    if (TextUtils.isEmpty(text)) {
      return;
    }
    int subTitleIndex = text.toString().indexOf("\n");
    int subTitleIndex2 = text.toString().indexOf("\t");
    // The split needs the separator after at least one character (index > 0): "Orders\nToday"
    // becomes "Orders" above "Today". A leading separator is not split, so the whole text goes to
    // the title.
    if (subTitleIndex > 0) {
      CharSequence title = text.subSequence(0, subTitleIndex);
      CharSequence subTitle = text.subSequence(subTitleIndex + 1, text.length());
      setTitle(title, subTitle, LinearLayout.VERTICAL);
    } else if (subTitleIndex2 > 0) {
      CharSequence title = text.subSequence(0, subTitleIndex2);
      CharSequence subTitle = "  " + text.subSequence(subTitleIndex2 + 1, text.length());
      setTitle(title, subTitle, LinearLayout.HORIZONTAL);
    } else {
      mCenterText.setText(text);
      // Plain text hides the subtitle. The centre layout keeps whatever orientation an earlier
      // split set.
      mSubTitleText.setVisibility(GONE);
    }
  }

  public String getTitle() {
    return mCenterText.getText().toString().trim();
  }

  private void setTitle(CharSequence title, CharSequence subTitle, int orientationRes) {
    mCenterLayout.setOrientation(orientationRes);
    mCenterText.setText(title);
    mSubTitleText.setText(subTitle);
    mSubTitleText.setVisibility(VISIBLE);
  }

  public void setCenterClickListener(OnClickListener listener) {
    mCenterLayout.setOnClickListener(listener);
  }

  public void setTitle(int resId) {
    setTitle(getResources().getString(resId));
  }

  public void setTitleColor(int color) {
    mCenterText.setTextColor(color);
  }

  public void setTitleSize(float size) {
    mCenterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
  }

  public void setTitleBackground(int resid) {
    mCenterText.setBackgroundResource(resid);
  }

  public void setSubTitleColor(int color) {
    mSubTitleText.setTextColor(color);
  }

  public void setSubTitleSize(float size) {
    mSubTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
  }

  /**
   * null restores the built-in title text and drops the custom view. Otherwise any earlier custom
   * view is replaced and the title text is hidden, while the subtitle keeps its visibility.
   */
  public void setCustomTitle(View contentView) {
    if (contentView == null) {
      mCenterText.setVisibility(View.VISIBLE);
      if (mCustomCenterView != null) {
        mCenterLayout.removeView(mCustomCenterView);
      }
    } else {
      if (mCustomCenterView != null) {
        mCenterLayout.removeView(mCustomCenterView);
      }
      LayoutParams lp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      mCustomCenterView = contentView;
      mCenterLayout.addView(mCustomCenterView, lp);
      mCenterText.setVisibility(View.GONE);
    }
  }

  public void setDivider(Drawable divider) {
    mDividerView.setBackgroundDrawable(divider);
  }

  public void setDividerColor(int color) {
    mDividerView.setBackgroundColor(color);
  }

  public void setDividerHeight(int height) {
    mDividerView.getLayoutParams().height = height;
  }

  public void setActionTextColor(int color) {
    // Stored only, and read by inflateAction, so it affects actions added after this call but not
    // views already built.
    mActionTextColor = color;
  }

  public void setActionTextSize(int size) {
    // Like the action colour, this applies only to actions inflated afterwards.
    mRightTextSize = size;
  }

  public void setOnTitleClickListener(OnClickListener listener) {
    mCenterText.setOnClickListener(listener);
  }

  public void setOnSubTitleClickListener(OnClickListener listener) {
    mSubTitleText.setOnClickListener(listener);
  }

  @Override
  public void onClick(View v) {
    Object tag = v.getTag();
    if (tag instanceof Action) {
      Action mAction = (Action) tag;
      mAction.performAction(v);
    }
  }

  public void addActions(ActionList actionList) {
    int size = actionList.size();
    for (int i = 0; i < size; i++) {
      addAction(actionList.get(i));
    }
  }

  public View addAction(Action action) {
    // Appends after the existing actions. The indexed form inserts at a position in the right
    // layout, shifting later actions to the right.
    final int index = mRightLayout.getChildCount();
    return addAction(action, index);
  }

  public View addAction(Action action, int index) {
    LinearLayout.LayoutParams lp =
      new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    View view = inflateAction(action);
    mRightLayout.addView(view, index, lp);
    return view;
  }

  public void removeAllActions() {
    mRightLayout.removeAllViews();
  }

  public void removeActionAt(int position) {
    mRightLayout.removeViewAt(position);
  }

  public void removeAction(Action action) {
    final int childCount = mRightLayout.getChildCount();
    // Backwards, so a removal does not shift the children still to be checked.
    for (int i = childCount - 1; i >= 0; i--) {
      final View view = mRightLayout.getChildAt(i);
      if (view != null) {
        final Object tag = view.getTag();
        // Matching uses equals, so every view whose Action equals the given one is removed, not
        // just the first.
        if (tag instanceof Action && tag.equals(action)) {
          mRightLayout.removeView(view);
        }
      }
    }
  }

  public int getActionCount() {
    return mRightLayout.getChildCount();
  }

  private View inflateAction(Action action) {
    View view;
    // Three shapes. No text gives an icon alone; text without a drawable (resource 0) gives a text
    // view; both give an icon followed by the text with a 2dp gap.
    if (TextUtils.isEmpty(action.getText())) {
      ImageView iconView = new ImageView(getContext());
      iconView.setImageResource(action.getDrawable());
      view = iconView;
    } else if (action.getDrawable() == 0) {
      TextView textView = new TextView(getContext());
      textView.setGravity(Gravity.CENTER);
      textView.setText(action.getText());
      textView.setTextColor(mTextColor);
      textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mRightTextSize);
      // A non-zero action colour overrides the default text colour set just above.
      if (mActionTextColor != 0) {
        textView.setTextColor(mActionTextColor);
      }
      view = textView;
    } else {
      LinearLayout li = new LinearLayout(getContext());
      li.setGravity(Gravity.CENTER);
      li.setOrientation(LinearLayout.HORIZONTAL);

      ImageView imageView = new ImageView(getContext());
      imageView.setImageResource(action.getDrawable());

      LinearLayout.LayoutParams imageLayoutParam =
        new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      imageLayoutParam.rightMargin = dip2px(getContext(), 2);

      li.addView(imageView, imageLayoutParam);

      TextView textView = new TextView(getContext());
      textView.setText(action.getText());
      textView.setTextColor(mTextColor);
      textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mRightTextSize);

      LayoutParams textLayoutParam =
        new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

      li.addView(textView, textLayoutParam);

      if (mActionTextColor != 0) {
        textView.setTextColor(mActionTextColor);
      }
      view = li;
    }

    view.setPadding(mActionPadding, 0, mActionPadding, 0);
    // The tag links the view back to its Action for onClick, removeAction and getViewByAction.
    view.setTag(action);
    view.setOnClickListener(this);

    return view;
  }

  public View getViewByAction(Action action) {
    // findViewWithTag searches the whole bar, comparing tags with equals, and returns the first
    // match or null.
    return findViewWithTag(action);
  }

  public int getLeftViewId() {
    return mLeftText.getId();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Without an exact height from the parent, the bar uses mHeight and gives the children that
    // height as an exact spec. In both cases the bar's own height adds the status-bar offset, so
    // the children get the bar height and sit below that strip.
    int mode = MeasureSpec.getMode(heightMeasureSpec);
    int height;
    if (mode != MeasureSpec.EXACTLY) {
      height = mHeight + mStatusBarHeight;
      heightMeasureSpec = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY);
    } else {
      height = MeasureSpec.getSize(heightMeasureSpec) + mStatusBarHeight;
    }

    measureChild(mLeftText, widthMeasureSpec, heightMeasureSpec);
    measureChild(mRightLayout, widthMeasureSpec, heightMeasureSpec);

    // The centre gets the screen width minus twice the wider side, so it stays centred on screen.
    // With a 1080 px screen, a 150 px left and a 200 px right, it is 1080 - 400 = 680 px wide.
    if (mLeftText.getMeasuredWidth() > mRightLayout.getMeasuredWidth()) {
      mCenterLayout.measure(MeasureSpec.makeMeasureSpec(
        mScreenWidth - 2 * mLeftText.getMeasuredWidth(), MeasureSpec.EXACTLY),
        heightMeasureSpec);
    } else {
      mCenterLayout.measure(MeasureSpec.makeMeasureSpec(
        mScreenWidth - 2 * mRightLayout.getMeasuredWidth(),
        MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    if (mIsDrawDivider) {
      measureChild(mDividerView, widthMeasureSpec, heightMeasureSpec);
    }

    // Width comes straight from the spec size, whatever its mode.
    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    mLeftText.layout(0, mStatusBarHeight, mLeftText.getMeasuredWidth(),
      mStatusBarHeight + mLeftText.getMeasuredHeight());
    // The right layout is anchored to the screen's right edge, not to this view's own width.
    mRightLayout.layout(mScreenWidth - mRightLayout.getMeasuredWidth(), mStatusBarHeight,
      mScreenWidth, mStatusBarHeight + mRightLayout.getMeasuredHeight());
    // Same rule as in onMeasure: with the 1080/150/200 example the centre spans 200 to 880. Its
    // bottom is the bar's full measured height.
    if (mLeftText.getMeasuredWidth() > mRightLayout.getMeasuredWidth()) {
      mCenterLayout.layout(mLeftText.getMeasuredWidth(), mStatusBarHeight,
        mScreenWidth - mLeftText.getMeasuredWidth(), getMeasuredHeight());
    } else {
      mCenterLayout.layout(mRightLayout.getMeasuredWidth(), mStatusBarHeight,
        mScreenWidth - mRightLayout.getMeasuredWidth(), getMeasuredHeight());
    }
    // The divider sits on the bottom edge across the full width. When it was never added it is
    // never measured, so it gets zero height.
    mDividerView.layout(0, getMeasuredHeight() - mDividerView.getMeasuredHeight(),
      getMeasuredWidth(), getMeasuredHeight());
  }

  /**
   * Carries both an icon and a text, so a non-empty text inflates as the icon-plus-text view.
   * Subclasses supply performAction.
   */
  public static abstract class TextDrawableAction implements Action {
    private String mText;
    private int mDrawable;

    public TextDrawableAction(int drawable, String text) {
      super();
      mDrawable = drawable;
      mText = text;
    }

    @Override public int getDrawable() {
      return mDrawable;
    }

    @Override public String getText() {
      return mText;
    }

  }

  /**
   * Ordered list; addActions appends its items to the right in list order.
   */
  public static class ActionList extends LinkedList<Action> {
  }

  /**
   * performAction does nothing, so the icon is shown and takes clicks without running any action.
   */
  public static class DefaultImageAction extends ImageAction {

    public DefaultImageAction(int drawable) {
      super(drawable);
    }

    @Override public void performAction(View view) {

    }
  }

  public static class DefaultTextAction extends TextAction {

    /**
     * With an empty text and no drawable, inflateAction takes the icon branch with resource 0.
     */
    public DefaultTextAction() {
      super("");
    }

    public DefaultTextAction(String text) {
      super(text);
    }

    @Override public void performAction(View view) {

    }
  }

  /**
   * getDrawable returns 0, so a non-empty text inflates as a text-only view. setText changes only
   * this object, and views already inflated keep their text.
   */
  public static abstract class TextAction implements Action {
    private String mText;

    public TextAction(String text) {
      super();
      mText = text;
    }

    public void setText(String text) {
      mText = text;
    }

    @Override public String getText() {
      return mText;
    }

    @Override public int getDrawable() {
      return 0;
    }
  }

  /**
   * getText returns null, which TextUtils.isEmpty treats as empty, so this action always inflates
   * as an icon.
   */
  public static abstract class ImageAction implements Action {
    private int mDrawable;

    public ImageAction(int drawable) {
      super();
      mDrawable = drawable;
    }

    @Override public int getDrawable() {
      return mDrawable;
    }

    @Override public String getText() {
      return null;
    }
  }

  /**
   * A drawable of 0 means no icon, and an empty or null text means no text, following
   * inflateAction's branches. equals decides matching in removeAction and getViewByAction.
   */
  public interface Action {
    /**
     * Gets the drawable resource id.
     */
    int getDrawable();

    /**
     * Gets the text that summarize the action.
     */
    String getText();

    /**
     * Performs the action.
     *
     * @param view The basic View corresponding to this Action instance
     */
    void performAction(View view);
  }
}
