/*
 * Stand-in media server for runs and tests (never packed into the app): a UPnP MediaServer whose
 * ContentDirectory lists the files in stubs/media, and a small HTTP server that serves them.
 * Root "0" holds 媒体 and 图片; 媒体 holds 所有媒体 (walked by the app) and 收藏 (skipped by it).
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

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

	private final List<DIDLObject> objects = new ArrayList<DIDLObject>();

	/** Serves stubs/media/NAME at http://address:port/TYPE-N/NAME and lists it. */
	public StandInMediaServer(String address, int port, final File media) throws Exception {
		String base = "http://" + address + ":" + port + "/";
		objects.add(container("1", "0", "媒体"));
		objects.add(container("2", "0", "图片"));
		objects.add(container("11", "1", "所有媒体"));
		objects.add(container("12", "1", "收藏"));
		String cover = base + "image-1/photo.jpg";
		Item video = new VideoItem("v1", "11", "clip", "演示", res(base + "video-1/clip.mp4", "video/mp4"));
		video.addProperty(new DIDLObject.Property.UPNP.ALBUM_ART_URI(URI.create(cover)));
		objects.add(video);
		objects.add(new AudioItem("a1", "11", "song", "演示", res(base + "audio-1/song.mp3", "audio/mpeg")));
		objects.add(new ImageItem("i1", "2", "photo", "演示", res(cover, "image/jpeg")));
		objects.add(new ImageItem("i2", "2", "logo", "演示", res(base + "image-2/logo.png", "image/png")));
		objects.add(new ImageItem("i3", "12", "hidden", "演示", res(base + "image-3/logo.png", "image/png")));

		HttpServer http = HttpServer.create(new InetSocketAddress(address, port), 0);
		http.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			File file = new File(media, path.substring(path.lastIndexOf('/') + 1));
			if (file.isFile()) {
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
