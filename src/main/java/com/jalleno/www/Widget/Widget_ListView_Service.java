/*
 * Gives each list widget a new Widget_ListView_RemoteViewsFactory built from the application
 * context and the adapter intent that carries the widget id.
 */
package com.jalleno.www.Widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class Widget_ListView_Service extends RemoteViewsService {


    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return (new Widget_ListView_RemoteViewsFactory(this.getApplicationContext(), intent));
    }
}
