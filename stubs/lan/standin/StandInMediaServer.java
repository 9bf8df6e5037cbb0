/*
 * Stand-in media server for runs and tests (never packed into the app): a UPnP MediaServer whose
 * ContentDirectory lists the media folder it is given (root "0"; each sub-folder a container, each
 * video, audio or image file an item), and a small HTTP server that serves the listed files.
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jupnp.binding.annotations.AnnotationLocalServiceBinder;
import org.jupnp.model.DefaultServiceManager;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.LocalService;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDN;
import org.jupnp.support.connectionmanager.ConnectionManagerService;
import org.jupnp.support.contentdirectory.AbstractContentDirectoryService;
import org.jupnp.support.contentdirectory.ContentDirectoryErrorCode;
import org.jupnp.support.contentdirectory.ContentDirectoryException;
import org.jupnp.support.contentdirectory.DIDLParser;
import org.jupnp.support.model.BrowseFlag;
import org.jupnp.support.model.BrowseResult;
import org.jupnp.support.model.DIDLContent;
import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.ProtocolInfo;
import org.jupnp.support.model.Res;
import org.jupnp.support.model.SortCriterion;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.AudioItem;
import org.jupnp.support.model.item.ImageItem;
import org.jupnp.support.model.item.Item;
import org.jupnp.support.model.item.VideoItem;

public class StandInMediaServer {

	/** Each listed extension's MIME type; its first part (video, audio, image) is the item's type. */
	private static final Map<String, String> TYPES = new HashMap<String, String>();
	static {
		TYPES.put("mp4", "video/mp4");
		TYPES.put("3gp", "video/3gpp");
		TYPES.put("wmv", "video/x-ms-wmv");
		TYPES.put("wtv", "video/x-ms-wtv");
		TYPES.put("mp3", "audio/mpeg");
		TYPES.put("jpg", "image/jpeg");
		TYPES.put("png", "image/png");
	}

	private final List<DIDLObject> objects = new ArrayList<DIDLObject>();
	/** The file served at each path: every item's own file, and each video's cover. */
	private final Map<String, File> files = new HashMap<String, File>();
	private final Map<String, Integer> counts = new HashMap<String, Integer>();
	private final String address;
	private final int port;

	/** Lists the media folder and serves each listed file at http://address:port/TYPE-N/NAME. */
	public StandInMediaServer(String address, int port, File media) throws Exception {
		this.address = address;
		this.port = port;
		list(media, "0");

		HttpServer http = HttpServer.create(new InetSocketAddress(address, port), 0);
		http.createContext("/", exchange -> {
			File file = files.get(exchange.getRequestURI().getPath());
			if (file != null) {
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		http.start();
	}

	/** Adds the folder's sub-folders and media files, in name order, under the container parent. */
	private void list(File folder, String parent) throws Exception {
		File[] children = folder.listFiles();
		Arrays.sort(children);
		for (File child : children) {
			String id = String.valueOf(objects.size() + 1);
			if (child.isDirectory()) {
				objects.add(container(id, parent, child.getName()));
				list(child, id);
				continue;
			}
			String title = title(child);
			String mime = TYPES.get(extension(child));
			if (mime == null || mime.startsWith("image") && sibling(folder, title, "video") != null) {
				continue;
			}
			String type = mime.substring(0, mime.indexOf('/'));
			String path = "/" + type + "-" + counts.merge(type, 1, Integer::sum) + "/";
			Res res = res(serve(path, child), mime);
			if (type.equals("video")) {
				Item video = new VideoItem(id, parent, title, "演示", res);
				File cover = sibling(folder, title, "image");
				if (cover != null) {
					video.addProperty(new DIDLObject.Property.UPNP.ALBUM_ART_URI(URI.create(serve(path, cover))));
				}
				objects.add(video);
			} else if (type.equals("audio")) {
				objects.add(new AudioItem(id, parent, title, "演示", res));
			} else {
				objects.add(new ImageItem(id, parent, title, "演示", res));
			}
		}
	}

	/** Serves the file at the folder path plus its name, and returns that address. */
	private String serve(String path, File file) throws Exception {
		URI uri = new URI("http", null, address, port, path + file.getName(), null, null);
		files.put(uri.getPath(), file);
		return uri.toASCIIString();
	}

	private static String title(File file) {
		String name = file.getName();
		return name.lastIndexOf('.') < 0 ? name : name.substring(0, name.lastIndexOf('.'));
	}

	private static String extension(File file) {
		String name = file.getName();
		return name.substring(name.lastIndexOf('.') + 1).toLowerCase();
	}

	/** The file of this type in folder with this title (a video's cover is its image), if any. */
	private static File sibling(File folder, String title, String type) {
		for (Map.Entry<String, String> entry : TYPES.entrySet()) {
			File file = new File(folder, title + "." + entry.getKey());
			if (entry.getValue().startsWith(type) && file.isFile()) {
				return file;
			}
		}
		return null;
	}

	private static Container container(String id, String parent, String title) {
		Container container = new Container(id, parent, title, "演示", new DIDLObject.Class("object.container"), 0);
		container.setChildCount(null);
		return container;
	}

	private static Res res(String url, String mime) {
		return new Res(new ProtocolInfo("http-get:*:" + mime + ":*"), null, url);
	}

	public LocalDevice device(String name) throws Exception {
		LocalService<AbstractContentDirectoryService> contentDirectory =
				new AnnotationLocalServiceBinder().read(AbstractContentDirectoryService.class);
		contentDirectory.setManager(new DefaultServiceManager<AbstractContentDirectoryService>(contentDirectory, null) {
			@Override
			protected AbstractContentDirectoryService createServiceInstance() {
				return new AbstractContentDirectoryService() {
					// Filter, firstResult, maxResults and orderby are ignored: every match comes
					// back in one answer, in listing order, with its count as both the number
					// returned and the total, whereas a UPnP ContentDirectory honours
					// StartingIndex and RequestedCount.
					@Override
					public BrowseResult browse(String objectID, BrowseFlag browseFlag, String filter,
							long firstResult, long maxResults, SortCriterion[] orderby)
							throws ContentDirectoryException {
						DIDLContent didl = new DIDLContent();
						for (DIDLObject object : objects) {
							if (browseFlag == BrowseFlag.DIRECT_CHILDREN ? object.getParentID().equals(objectID)
									: object.getId().equals(objectID)) {
								if (object instanceof Container) {
									didl.addContainer((Container) object);
								} else {
									didl.addItem((Item) object);
								}
							}
						}
						try {
							long count = didl.getCount();
							return new BrowseResult(new DIDLParser().generate(didl), count, count);
						} catch (Exception e) {
							throw new ContentDirectoryException(ContentDirectoryErrorCode.CANNOT_PROCESS, e.toString());
						}
					}
				};
			}
		});

		LocalService<ConnectionManagerService> connectionManager =
				new AnnotationLocalServiceBinder().read(ConnectionManagerService.class);
		connectionManager.setManager(new DefaultServiceManager<ConnectionManagerService>(
				connectionManager, ConnectionManagerService.class));

		return new LocalDevice(new DeviceIdentity(UDN.uniqueSystemIdentifier("server " + name)),
				new UDADeviceType("MediaServer", 1), new DeviceDetails(name),
				new LocalService[] { contentDirectory, connectionManager });
	}
}
