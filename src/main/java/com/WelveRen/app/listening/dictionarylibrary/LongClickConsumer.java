package com.WelveRen.app.listening.dictionarylibrary;

import android.view.View;

// Consumes long clicks so the WebView does not start its own text selection
class LongClickConsumer implements View.OnLongClickListener
{

    /**
     * The view argument is not kept or used.
     */
    public LongClickConsumer(WebViewBase webView)
    {
    }

    @Override
    public boolean onLongClick(View v)
    {
        // Returning true consumes the long click.
        return true;
    }
}
