/*
 * Gives subclasses a shared ImageLoader singleton and an options menu from R.menu.filelist_menu
 * whose two entries clear the loader's memory cache or disc cache.
 */
package com.norvaro.touying.FileBrowse;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import com.norvaro.touying.dlnaplayertest.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseActivity extends Activity {
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.filelist_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.item_clear_memory_cache:
			imageLoader.clearMemoryCache();
			break;
		case R.id.item_clear_disc_cache:
			imageLoader.clearDiscCache();
			break;
		default:
			result = false;
		}

		// Unhandled items return false, so the system keeps dispatching them elsewhere.
		return result;
	}
}
