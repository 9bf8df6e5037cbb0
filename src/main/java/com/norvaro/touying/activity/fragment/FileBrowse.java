/*
 * Lists the media of one UPnP media server as a thumbnail grid and plays a tapped item through
 * PlayerService. onResume calls data, which browses the server's ContentDirectory from root
 * container "0" through ContentBrowseActionCallback. Its handler passes the result to getAllData,
 * which keeps items in fileList and browses some containers again, recursively. The counter load
 * tags each browse, so replies to an older load are dropped. A long press starts selection mode,
 * in which taps toggle items; selectFileLs and imageAdapter.selectPositon hold the same selection,
 * as items and as position strings, and menu visibility is recomputed after each change.
 */
package com.norvaro.touying.activity.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norvaro.touying.FileBrowse.AbsListViewBaseFragment;
import com.norvaro.touying.FileBrowse.ContentBrowseActionCallback;
import com.norvaro.touying.constant.Constant;
import com.norvaro.touying.dlna.service.PlayerService;
import com.norvaro.touying.dlnaplayertest.R;
import com.norvaro.touying.entity.ContentItem;
import com.norvaro.touying.fragment.DeviceFragment;
import com.norvaro.touying.sqlhelp.SqliteManager;
import com.norvaro.touying.wifi.util.ApplicationHelp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.UDAServiceType;
import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.Item;

public class FileBrowse extends AbsListViewBaseFragment {

	public static final String TAG = "FileBrowse";
	private ImageAdapter imageAdapter = new ImageAdapter();
	private LayoutInflater mInflater;
	private DisplayImageOptions options;

	/**
	 * Device name, copied from Constant.DEVICENAME and stored with each history row that playItem
	 * inserts.
	 */
	public String title;
	/**
	 * Position in DeviceFragment.deviceItems of the device to browse; -1 means none.
	 */
	public int index = -1;
	/**
	 * Index of the last load; starting at -2 differs from every index, including -1, so the first
	 * data call always gets past its check.
	 */
	private int preIndex = -2;
	/** Counts the loads; replies to a load that a newer one replaced are dropped. */
	private int load = 0;
	private List<Item> fileList = new ArrayList<Item>();

	/**
	 * Selected items in selection order, updated together with imageAdapter.selectPositon.
	 */
	public List<Item> selectFileLs = new ArrayList<Item>();
	/**
	 * True while in selection mode, where a tap toggles an item instead of playing it.
	 */
	private boolean isLongClick = false;

	private LinearLayout layLoading;

	private SqliteManager sqliteManager;

	private Intent intent;

	private MenuItem selectAll, selectDisc, selectCancel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		System.out.println("FileBrowse onCreateView");
		mInflater = inflater;
		// Read each time the view is created, so the device chosen at that moment decides what
		// data loads on the next resume.
		index = Constant.DEVICE_INDEX;
		title = Constant.DEVICENAME;
		sqliteManager = SqliteManager.getInstance(getActivity());

		// Placeholder images while loading, for an empty URI and on failure; caching in memory and
		// on disk; RGB_565 bitmaps use 2 bytes per pixel instead of the 4 of ARGB_8888.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		RelativeLayout layMain = (RelativeLayout) inflater.inflate(
				R.layout.fragment_file_browse, container, false);
		layLoading = (LinearLayout) layMain.findViewById(R.id.layLoading);
		absListView = (GridView) layMain.findViewById(R.id.gridview);
		absListView.setAdapter(imageAdapter);
		absListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						ViewHolder holder = (ViewHolder) view.getTag();
						if (isLongClick) {
							Item item = fileList.get(position);
							// Decided by the position, as an item can be listed twice.
							if (imageAdapter.selectPositon.contains("" + position)) {
								holder.vSelected.setVisibility(View.GONE);
								imageAdapter.delNumber("" + position);
								selectFileLs.remove(item);
							} else {
								holder.vSelected.setVisibility(View.VISIBLE);
								imageAdapter.addNumber("" + position);
								selectFileLs.add(item);
							}
							// HideOrShowMenu updates the cached items at once, and
							// HideOrShowParentMenu invalidates the menu so that
							// onPrepareOptionsMenu runs again.
							HideOrShowMenu();
							HideOrShowParentMenu();
						} else {
							playItem(position);
						}
					}

				});
		absListView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						ViewHolder holder = (ViewHolder) view.getTag();
						// Only the first long press enters selection mode and selects its item,
						// and later ones are ignored. Returning true consumes the press, so no tap
						// follows it.
						if (!isLongClick) {
							isLongClick = true;
							holder.vSelected.setVisibility(View.VISIBLE);
							Item item = fileList.get(position);
							imageAdapter.addNumber("" + position);
							selectFileLs.add(item);
							HideOrShowMenu();
							HideOrShowParentMenu();
						}
						return true;
					}
				});
		return layMain;
	}

	/**
	 * Creator of the item last played, set by playItem and public for other classes to read.
	 */
	public static String mSinger = null;

	private void playItem(int position) {

		Item item = fileList.get(position);
		URI uri = item
				.getFirstPropertyValue(DIDLObject.Property.UPNP.ALBUM_ART_URI.class);
		String s = item.getFirstResource().getValue();

		String urlsubtype = s.split("/")[3];
		String subvalues = urlsubtype.split("-")[0];
		Log.v(TAG, subvalues);
		Log.v(TAG, "title:" + item.getTitle());
		Log.v(TAG, "Creator:" + item.getCreator());
		mSinger = item.getCreator();
		// A history row is inserted only when query(s) returns true, with the album art URL when
		// the item has one and null otherwise.
		if (sqliteManager.query(s)) {

			if (uri == null) {
				sqliteManager.insert(item.getTitle(), s, null, title, null);

			} else {
				sqliteManager.insert(item.getTitle(), s, uri.toString(), title,
						null);
			}
		}

		// Rebuilds the shared queue from the database after the insert, so the new row is
		// included, and points C_URLS_index at the last row with this URL (0 if none).
		ApplicationHelp.C_URLS.clear();
		ApplicationHelp.C_URLS_index = 0;
		sqliteManager.query(ApplicationHelp.C_URLS);
		for (int i = 0; i < ApplicationHelp.C_URLS.size(); i++) {
			String url = ApplicationHelp.C_URLS.get(i).get("url");
			if (url.equals(s)) {
				ApplicationHelp.C_URLS_index = i;
			}
		}

		// Images go to the service as CUR_TO, and anything else, whatever its type, as PLAY_MSG;
		// updateList gets "true" for images and "false" otherwise.
		if (s.endsWith(".png") || s.endsWith(".jpg") || subvalues.equals("image")) {

			System.out.println("选中图片");
			Constant.C_URL = s;
			sqliteManager.updateList(s, "true");
			startToService(Constant.CUR_TO);

		} else {
			System.out.println("选中音频视频");
			Constant.C_URL = s;
			startToService(Constant.PLAY_MSG);

			sqliteManager.updateList(s, "false");

			System.out.println("Filevalues:" + s);

		}
		System.out.println("filePath----->" + Constant.C_URL);

	}

	// 开启服务
	private void startToService(int action) {
		Intent intent_Play = new Intent(FileBrowse.this.getActivity(),
				PlayerService.class);
		intent_Play.putExtra("action", action);
		FileBrowse.this.getActivity().startService(intent_Play);
	}

	/**
	 * Starts a browse only when the device changed since the last load or clear is true: resuming
	 * twice on device 3 loads once, and a refresh loads again. With index -1 it records the index
	 * and stops, leaving the grid as it was.
	 */
	private void data(boolean clear) {
		if (preIndex != index || clear) {
			preIndex = index;
			if (index == -1)
				return;

			layLoading.setVisibility(View.VISIBLE);
			// Empties the grid before the new results arrive; ++load makes the handlers of any
			// earlier load ignore their replies.
			fileList.clear();
			imageAdapter.notifyDataSetChanged();
			final int thisLoad = ++load;
			// Message 2 carries the List<ContentItem> of the root browse. Any message of the
			// current load hides the loading view; the nested browses in getAllData never touch it.
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (thisLoad != load)
						return;
					switch (msg.what) {
					
					case 2:
						List<ContentItem> list = (List<ContentItem>) msg.obj;
						getAllData(list);
						break;

					default:
						break;
					}
					layLoading.setVisibility(View.GONE);
				}
			};
			System.out.println("index---->" + index);
			// Looks the device up in DeviceFragment's static list and runs the browse on the
			// shared control point. The reply reaches the handler, which is bound to the thread
			// that called data, here onResume or the menu.
			Device device = DeviceFragment.deviceItems.get(index).getDevice();

			Service contentDirectoryService = device
					.findService(new UDAServiceType("ContentDirectory"));

			DeviceFragment.upnpService
					.getControlPoint()
					.execute(new ContentBrowseActionCallback(getActivity(),
							contentDirectoryService,
							createRootContainer(contentDirectoryService),
							handler));

		}
	}

	// 创建树的根容器
	private Container createRootContainer(Service contentDirectoryService) {
		// Browsing starts at object ID "0", which the UPnP ContentDirectory standard reserves for
		// the root; the title is only a label.
		Container rootContainer = new Container();
		rootContainer.setId("0");
		rootContainer.setTitle("Content Directory on "
				+ contentDirectoryService.getDevice().getDisplayString());
		return rootContainer;
	}

	// 获取文件列表
	private void getAllData(List<ContentItem> list) {
		// Items are appended to fileList. Containers are browsed again only when they sit directly
		// under the root (parent ID "0") or their title contains "所有". Each reply calls this
		// method again, so matching containers further down are browsed too, and fileList grows as
		// replies arrive.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isContainer()) {

				if (list.get(i).getContainer().getParentID().equals("0")
						|| list.get(i).getContainer().getTitle().indexOf("所有") != -1) {
					System.out.println("browse---i---->" + i + "---:---->"
							+ list.get(i).getContainer().getId() + "--->"
							+ list.get(i).getContainer().getParentID() + "--->"
							+ list.get(i).getContainer().getTitle());
					// Nested browses keep the current load number, so a refresh also drops their
					// late replies.
					final int thisLoad = load;
					Handler handler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							if (thisLoad != load)
								return;
							switch (msg.what) {
							
							case 2:
								List<ContentItem> list = (List<ContentItem>) msg.obj;
								getAllData(list);
								break;
							default:
								break;
							}
						}
					};
					Device device = DeviceFragment.deviceItems.get(index)
							.getDevice();

					device.findService(new UDAServiceType("ContentDirectory"));
					DeviceFragment.upnpService.getControlPoint().execute(
							new ContentBrowseActionCallback(getActivity(), list
									.get(i).getService(), list.get(i)
									.getContainer(), handler));
				}
				
			} else {
				fileList.add(list.get(i).getItem());
			}
		}
		// Notifies after each batch, so the grid shows items as each reply lands.
		imageAdapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		System.out.println("FileBrowse onresume");
		MobclickAgent.onPageStart("MainScreen"); // 统计页面
		// data(false) reloads only if the device index changed since the last load.
		data(false);

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
		System.out.println("FileBrowse onpause");
	}

	@Override
	public void onStop() {
		super.onStop();
		System.out.println("FileBrowse onStop");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		System.out.println("FileBrowse ondestory");
		// Clears the selection and refreshes the host menu, then stops PlayerService.
		SelectCancel();
		HideOrShowParentMenu();

		Intent intent_Play = new Intent(FileBrowse.this.getActivity(),
				PlayerService.class);
		FileBrowse.this.getActivity().stopService(intent_Play);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.item_select_refresh:
			Log.v(TAG, "item_select_refresh");
			// Refresh forces a reload and leaves selection mode, because positions in the old
			// selection would not match the new list.
			data(true);
			SelectCancel();
			HideOrShowParentMenu();
			break;
		case R.id.item_select_all:
			Log.v(TAG, "item_select_all");
			SelectAll();
			break;
		case R.id.item_select_disc:
			Log.v(TAG, "item_select_disc");
			SelectDisc();
			break;
		case R.id.item_select_cancel:
			Log.v(TAG, "item_select_cancel");
			SelectCancel();
			HideOrShowParentMenu();
			break;

		default:
			// Unhandled items go to the superclass; handled ones return true.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// Caches the selection items and sets their visibility; HideOrShowParentMenu triggers this
		// again after each selection change.
		selectAll = menu.findItem(R.id.item_select_all);
		selectDisc = menu.findItem(R.id.item_select_disc);
		selectCancel = menu.findItem(R.id.item_select_cancel);
		HideOrShowMenu();
	}

	void HideOrShowMenu() {
		// Invert and cancel show only while something is selected. Select-all shows only while
		// some listed item is unselected, judged by count: with 5 files and 5 selected it is
		// hidden.
		if (selectFileLs.size() > 0) {
			selectDisc.setVisible(true);
			selectCancel.setVisible(true);
		} else {
			selectDisc.setVisible(false);
			selectCancel.setVisible(false);
		}
		if (fileList.size() > 0 && selectFileLs.size() != fileList.size()) {
			selectAll.setVisible(true);
		} else {
			selectAll.setVisible(false);
		}
	}

	public void SelectCancel() {
		// imageAdapter.clear also notifies the grid, so every tick disappears.
		selectFileLs.clear();
		imageAdapter.clear();
		isLongClick = false;
	}

	// 全选
	void SelectAll() {
		// Positions are stored as the strings "0" to "n-1", the form that getView and the click
		// listener look up.
		isLongClick = true;
		selectFileLs.clear();
		imageAdapter.clear();

		for (int i = 0; i < fileList.size(); i++) {
			selectFileLs.add(fileList.get(i));
			imageAdapter.addNumber("" + i);
		}
		imageAdapter.notifyDataSetChanged();
		HideOrShowParentMenu();
	}

	// 反选
	void SelectDisc() {
		// ls is a working copy, and each matched entry is removed from it, so an item listed twice
		// pairs with one selection each. For fileList [A,B,C] with B selected, A and C are added
		// and B's position removed, leaving [A,C].
		List<Item> ls = new ArrayList<Item>();
		ls.addAll(selectFileLs);
		selectFileLs.clear();
		for (int i = 0; i < fileList.size(); i++) {
			boolean bol = false;
			for (int j = 0, len = ls.size(); j < len; j++) {
				if (fileList.get(i).equals(ls.get(j))) {
					bol = true;
					ls.remove(j);
					break;
				}
			}
			if (bol) {
				imageAdapter.delNumber("" + i);
			} else {
				imageAdapter.addNumber("" + i);
				selectFileLs.add(fileList.get(i));
			}
		}
		imageAdapter.notifyDataSetChanged();
		// Inverting a full selection leaves nothing selected, which ends selection mode.
		if (selectFileLs.size() <= 0) {
			isLongClick = false;
		}
		HideOrShowParentMenu();
	}

	void HideOrShowParentMenu() {
		getActivity().invalidateOptionsMenu();
	}

	public class ImageAdapter extends BaseAdapter {
		/**
		 * Selected positions as strings; contains and remove compare by equals, so "3" matches
		 * position 3.
		 */
		private List<String> selectPositon = new ArrayList<String>();

		@Override
		public int getCount() {
			return fileList.size();
		}

		public void clear() {
			selectPositon.clear();
			this.notifyDataSetChanged();
		}

		public void addNumber(String string) {
			selectPositon.add(string);
		}

		public void delNumber(String string) {
			selectPositon.remove(string);
		}

		@Override
		public Object getItem(int position) {
			return selectPositon.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			final ViewHolder holder;
			// Inflates and tags a new cell only when no recycled view is given; a recycled view
			// brings its holder, and its tick is reset below from selectPositon.
			if (convertView == null) {
				view = mInflater.inflate(R.layout.fragment_file_browse_item,
						parent, false);
				holder = new ViewHolder();
				assert view != null;
				holder.imageView = (ImageView) view.findViewById(R.id.image);
				holder.vPlay = view.findViewById(R.id.vPlay);
				holder.vSelected = view.findViewById(R.id.vSelected);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			if (selectPositon.contains(position + "")) {
				holder.vSelected.setVisibility(View.VISIBLE);
			} else {
				holder.vSelected.setVisibility(View.GONE);
			}
			Item item = fileList.get(position);
			String s = item.getFirstResource().getValue();
			String urlsubtype = s.split("/")[3];
			String subvalues = urlsubtype.split("-")[0];

			String imageUrl = s;

			// Image items show their own URL with no play badge. Other media show their album art
			// with the badge, or the ear drawable without a badge when there is no art.
			if (s.endsWith(".png") || s.endsWith(".jpg") || subvalues.equals("image")) {
				holder.vPlay.setVisibility(View.GONE);
			} else if (s != null && subvalues != null && !s.equals("")) {
				holder.vPlay.setVisibility(View.VISIBLE);
				URI icon = item
						.getFirstPropertyValue(DIDLObject.Property.UPNP.ALBUM_ART_URI.class);
				if (icon != null) {
					imageUrl = icon.toString();
				} else {
					holder.vPlay.setVisibility(View.GONE);
					imageUrl = "drawable://" + R.drawable.ear;
				}

			} else {
				holder.vPlay.setVisibility(View.VISIBLE);
				URI icon = item
						.getFirstPropertyValue(DIDLObject.Property.UPNP.ALBUM_ART_URI.class);
				if (icon == null) {
					holder.vPlay.setVisibility(View.GONE);
					imageUrl = "drawable://" + R.drawable.loading;
				}

			}

			// The listeners are empty; the images set in options cover loading, failure and
			// completion.
			imageLoader.displayImage(imageUrl, holder.imageView, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
						}
					}, new ImageLoadingProgressListener() {
						@Override
						public void onProgressUpdate(String imageUri,
								View view, int current, int total) {
						}
					});
			return view;
		}

	}

	/**
	 * Kept in each cell's tag, so that getView and the click listeners reach the cell's views
	 * without looking them up again.
	 */
	class ViewHolder {
		ImageView imageView;
		View vPlay;
		View vSelected;
	}
}
