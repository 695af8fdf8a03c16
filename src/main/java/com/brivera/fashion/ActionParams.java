package com.brivera.fashion;

/**
 * The parameters of a widget or menu action handed to ActionNavigator.navigate. Callers fill
 * title with link, or title with href and linkHref; navigate reads url and label, falling back to
 * those.
 */
public class ActionParams {
    public String title;
    public String link;
    public String href;
    public String linkHref;
    public String url;
    public String label;
}
