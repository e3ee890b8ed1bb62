// Working replacement for the maker's list-image library: the ListActivity base of the app's lists.
package com.solbelor.imagelazyload;

import android.app.ListActivity;

public class ListImageActivity extends ListActivity {
}
