/*
 * A WebView that turns a tap into word selection. loadDataWithBaseURL injects a script defining
 * android.selection.selectWordAt into each HTML document that has a head tag. onTouchEvent records
 * where a touch started and whether it moved far enough to count as a scroll. A tap that did not
 * scroll goes through performClick to setClickSelection, which calls that script with the tap
 * position in CSS pixels. The script reports the word through the object registered by
 * putTextSelectionListener, highlights it and clears the highlight after 500 ms.
 */
package com.WelveRen.app.listening.dictionarylibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewBase extends WebView
{

    private float screenDensity;
    private boolean isScroll;
    /**
     * 20 dp in pixels; movement past it on either axis turns the touch into a scroll that selects
     * no word.
     */
    private final float scrollConstant;
    private TextSelectionListener textSelectionListener;
    float touchDownX;
    float touchDownY;

    public WebViewBase(Context context)
    {
        super(context);
        // Holds 1.0 only until setUpSelection replaces it with the real display density.
        screenDensity = 1.0F;
        scrollConstant = 20F * getResources().getDisplayMetrics().density;
        setUpSelection();
    }

    public WebViewBase(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        screenDensity = 1.0F;
        scrollConstant = 20F * getResources().getDisplayMetrics().density;
        setUpSelection();
    }

    public WebViewBase(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        screenDensity = 1.0F;
        scrollConstant = 20F * getResources().getDisplayMetrics().density;
        setUpSelection();
    }

    /**
     * Divides by densityDpi/160: densityDpi 480 gives 3.0, so 300 px becomes 100.
     */
    private float pxToDp(float pos)
    {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float densityAlt = outMetrics.densityDpi / 160f;
        return pos / densityAlt;
    }

    private void setClickSelection()
    {
        // Without a registered listener no script runs, since the page would have no TextSelection
        // object to report to.
        if (textSelectionListener != null)
        {
            // Both values pass through pxToDp, so its factor cancels and the position sent is the
            // touch pixels divided by density: 300 px at density 3 gives 100.
            loadUrl((new StringBuilder()).append("javascript:android.selection.selectWordAt(").append(pxToDp(touchDownX) / pxToDp(screenDensity)).append(",").append(pxToDp(touchDownY) / pxToDp(screenDensity)).append(")").toString());
        }
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl)
    {
        // Only an exact lowercase <head> after the first character triggers injection. A head tag
        // at index 0, one with attributes, or none at all leaves the page without selectWordAt.
        int headPosition = data.indexOf("<head>");
        if (headPosition > 0)
        {
            // Inject the word selection script right after the opening head tag
            headPosition += "<head>".length();
            // In the script, tapping a link also sets the page location to its href. Audio and
            // form controls are ignored, whitespace-only text is not reported, and any exception
            // goes to jsError.
            data = (new StringBuilder()).append(data.substring(0, headPosition)).append("<script>var android={};android.selection={},").append("android.selection.clearSelected=function(){window.getSelection().removeAllRanges()},").append("android.selection.timeoutCallBack=0,").append("android.selection.selectWordAt=function(e,o){").append("try{window.").append("clearTimeout(android.selection.timeoutCallBack);").append("var n=window.getSelection();n.removeAllRanges();").append("var t=document.caretRangeFromPoint(e,o),i=document.elementFromPoint(e,o),l='',a=i.nodeName;").append("if('A'==a)l=i.href,window.location.href=l;").append("else if('AUDIO'==a || 'INPUT' == a || 'SELECT' == a|| 'OPTION' == a)return;").append("if(").append("null!=t){t.expand('word');var d=t.toString();").append("if(0==d.trim().length)return;window.").append(TextSelectionListener.INTERFACE_NAME).append(".jsSelectWord(d),").append("n.addRange(t),").append("android.selection.timeoutCallBack=window.").append("setTimeout(android.selection.clearSelected,500)").append("}}catch(e){console.log(e.message),window.").append(TextSelectionListener.INTERFACE_NAME).append(".jsError(e.message)").append("}};</script>").append(data.substring(headPosition, data.length())).toString();
        }
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public boolean onTouchEvent(MotionEvent motionevent)
    {
        switch (motionevent.getAction())
        {
            case MotionEvent.ACTION_MOVE:
                // Mostly horizontal drags, where horizontal distance exceeds vertical distance
                // plus 20 px, stop parents from intercepting. A dx of 50 and dy of 10 qualifies,
                // since 50 > 30.
                if (Math.abs(motionevent.getX() - touchDownX) > 20F + Math.abs(motionevent.getY() - touchDownY))
                {
                    requestDisallowInterceptTouchEvent(true);
                }
                if (Math.abs(motionevent.getX() - touchDownX) > scrollConstant || Math.abs(motionevent.getY() - touchDownY) > scrollConstant)
                {
                    isScroll = true;
                }
                break;
            // Each new touch resets the scroll flag and the start point used by the move checks
            // and the tap position.
            case MotionEvent.ACTION_DOWN:
                touchDownX = motionevent.getX();
                touchDownY = motionevent.getY();
                isScroll = false;
                break;
            case MotionEvent.ACTION_UP:
                // Only a touch that never passed scrollConstant counts as a tap.
                if (!isScroll)
                {
                    performClick();
                    return super.onTouchEvent(motionevent);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            default:
                return super.onTouchEvent(motionevent);

        }
        return super.onTouchEvent(motionevent);
    }

    public boolean performClick()
    {
        setClickSelection();
        return super.performClick();
    }

    /**
     * JavaScript must be on for the injected script and the bridge. screenDensity is read here,
     * which replaces the constructors' 1.0.
     */
    public void setUpSelection()
    {
        screenDensity = getContext().getResources().getDisplayMetrics().density;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        setLongClickable(false);
        setOnLongClickListener(new LongClickConsumer(WebViewBase.this));
    }

    /**
     * Registered under the name the injected script calls. The object reaches pages loaded after
     * this call, and taps select nothing until it is set.
     */
    public void putTextSelectionListener(TextSelectionListener textselectionlistener)
    {
        textSelectionListener = textselectionlistener;
        addJavascriptInterface(textselectionlistener, TextSelectionListener.INTERFACE_NAME);
    }

}
