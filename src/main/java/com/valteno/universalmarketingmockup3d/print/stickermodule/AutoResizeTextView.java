/*
 * Resizes a text view's font so its text fits inside the padded content area. Size, text,
 * typeface, caps and line-limit changes run adjustTextSize. It stores the inner width and height,
 * then binary-searches whole pixel sizes between a minimum and a maximum, asking FitChecker
 * whether each size fits. FitChecker lays the text out on a private paint copy, so probing never
 * changes what is drawn. A size requested through setTextSize becomes the maximum instead of being
 * applied.
 */
package com.valteno.universalmarketingmockup3d.print.stickermodule;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoResizeTextView extends AppCompatTextView {

private RectF textBounds = new RectF();

private FitCheck fitChecker;

private TextPaint textPaint;

private float spacingMult = 1.0f;

private float spacingAdd = 0.0f;

/**
 * Line limit used by the fit check; -1 means none.
 */
private int maxLines;

private boolean sizeEnabled = false;

/**
 * Inner width set by adjustTextSize and used by FitChecker as the layout width.
 */
private int availableWidth;

private float minTextSize;

private float maxTextSize;

public AutoResizeTextView(Context context) {
this(context, null, android.R.attr.textViewStyle);
}

public AutoResizeTextView(Context context, AttributeSet attrs) {
this(context, attrs, android.R.attr.textViewStyle);
}

public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
super(context, attrs, defStyleAttr);
// maxLines has no initializer, so a value stored by the overridden line setters during the
// superclass constructor is kept; 0 means none was stored. sizeEnabled stays false until below, so
// those early calls do not resize.
if (maxLines == 0) {
maxLines = -1;
}


fitChecker = new FitChecker();

sizeEnabled = true;

minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources()
.getDisplayMetrics());

maxTextSize = getTextSize();

textPaint = new TextPaint(getPaint());


}

@Override
public int getMaxLines() {
return maxLines;
}

@Override
protected void onSizeChanged(int newWidth, int newHeight, int oldwidth, int oldheight) {
super.onSizeChanged(newWidth, newHeight, oldwidth, oldheight);
if ((newWidth != oldwidth) || (newHeight != oldheight)) {
adjustTextSize();
}
}

@Override
protected void onTextChanged(CharSequence text, int start, int before, int after) {
super.onTextChanged(text, start, before, after);
adjustTextSize();
}

private void adjustTextSize() {
if (!sizeEnabled) {
return;
}
int startSize = (int) (minTextSize);
int heightLimit = getMeasuredHeight() - getCompoundPaddingBottom()
- getCompoundPaddingTop();
availableWidth = getMeasuredWidth() - getCompoundPaddingLeft()
- getCompoundPaddingRight();
// Width is 0 before the first measure; onSizeChanged retries once the view has real dimensions.
if (availableWidth <= 0) {
return;
}


textPaint = new TextPaint(getPaint());

textBounds.right = availableWidth;


textBounds.bottom = heightLimit;

applyTextSize(startSize);
}

@Override
public void setAllCaps(boolean allCaps) {
super.setAllCaps(allCaps);

adjustTextSize();
}

@Override
public void setLines(int lines) {
super.setLines(lines);

maxLines = lines;

adjustTextSize();
}

@Override
public void setLineSpacing(float add, float mult) {
super.setLineSpacing(add, mult);

spacingMult = mult;

// Stored for later fit checks; no refit starts here.
spacingAdd = add;
}

@Override
public void setMaxLines(int maxlines) {
super.setMaxLines(maxlines);

maxLines = maxlines;

adjustTextSize();
}

@Override
public void setTextSize(int unit, float size) {
Context c = getContext();
Resources r;

if (c == null) {
r = Resources.getSystem();
} else {
r = c.getResources();
}

// The requested size is not applied; converted to pixels, it becomes the upper bound of the
// search.
maxTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());

adjustTextSize();
}

@Override
public void setTextSize(float size) {
setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
}

@Override
public void setTypeface(Typeface tf) {
super.setTypeface(tf);

adjustTextSize();
}


public void setMinTextSize(float minTextSize) {
this.minTextSize = minTextSize;

adjustTextSize();
}

private void applyTextSize(int startSize) {
int textSize = findBestSize(startSize, (int) maxTextSize, fitChecker, textBounds);

// Goes to the superclass in pixels, bypassing this class's override, which would overwrite
// maxTextSize.
super.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
}

@Override
public void setSingleLine() {
super.setSingleLine();

maxLines = 1;

adjustTextSize();
}

@Override
public void setSingleLine(boolean singleLine) {
super.setSingleLine(singleLine);

if (singleLine) {
maxLines = 1;
} else {
maxLines = -1;
}

adjustTextSize();
}


// Binary search over [min, max) for the largest size that still fits.
private int findBestSize(int min, int max, FitCheck fitChecker, RectF availableSpace) {
// Example, bounds 12 and 20, sizes up to 16 fit: max becomes 19; 15 fits so min is 16; 17 fails so
// max and size are 16; 16 fits so min is 17; the loop ends and returns 16.
int size = min;
max = max - 1;
while (min <= max) {
size = (min + max) >>> 1;
int check = fitChecker.check(size, availableSpace);
if (check < 0) {
int next = size + 1;
size = min;
min = next;
} else if (check > 0) {
max = size - 1;
size = max;
} else {
return size;
}
}

return size;
}

/**
 * Negative means the size fits, positive that it is too big, 0 ends the search at that size.
 */
private interface FitCheck {

int check(int size, RectF availableSpace);
}


private class FitChecker implements FitCheck {

private final RectF measuredRect = new RectF();

@TargetApi(16)
@Override
public int check(int size, RectF availableSpace) {

textPaint.setTextSize(size);


String text;

// Measures the text as displayed, e.g. after an all-caps transformation.
TransformationMethod transformationMethod = getTransformationMethod();
if (transformationMethod != null) {
text = transformationMethod.getTransformation(getText(), AutoResizeTextView.this)
.toString();
} else {
text = getText().toString();
}



if (getMaxLines() == 1) {

measuredRect.bottom = textPaint.getFontSpacing();

measuredRect.right = textPaint.measureText(text);


} else {

StaticLayout layout;


if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(),
textPaint, availableWidth)
.setAlignment(Layout.Alignment.ALIGN_NORMAL)
.setLineSpacing(spacingAdd, spacingMult)
.setIncludePad(true);
layout = builder.build();
} else {

layout = new StaticLayout(text, textPaint,
availableWidth, Layout.Alignment.ALIGN_NORMAL,
spacingMult,
spacingAdd, true);

}

if (getMaxLines() != -1 && layout.getLineCount() > getMaxLines()) {

return 1;
}

measuredRect.bottom = layout.getHeight();

int maxWidth = -1;

for (int i = 0, count = layout.getLineCount(); i < count; i++) {

int end = layout.getLineEnd(i);

// a line break inside a word means the text does not fit
if (i < count - 1 && end > 0 && !isBreakChar(
text.charAt(end - 1),
text.charAt(end))) {
return 1;
}

if (maxWidth < layout.getLineRight(i) - layout.getLineLeft(i)) {

maxWidth = (int) layout.getLineRight(i) - (int) layout.getLineLeft(i);
}
}

measuredRect.right = maxWidth;
}

measuredRect.offsetTo(0, 0);

// RectF.contains is false for an empty textBounds, so a zero or negative height limit makes every
// size fail.
if (availableSpace.contains(measuredRect)) {

return -1;
}

return 1;
}

}

/**
 * Only the character ending the line is checked; a break after a space or hyphen is a normal wrap.
 */
private static boolean isBreakChar(char lastCh, char ch) {

return lastCh == ' ' || lastCh == '-';


}

}
