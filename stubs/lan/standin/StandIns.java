/*
 * Starts the stand-in LAN for runs and tests (never packed into the app): the stand-in TVs and the
 * stand-in media server, on one jUPnP UpnpServiceImpl. Arguments: address port media-folder
 * server-name tv-name...; the interface comes from -Dorg.jupnp.network.useInterfaces.
 */
package standin;

import com.norvaro.touying.dlna.util.StandInTv;

import java.io.File;

import org.jupnp.DefaultUpnpServiceConfiguration;
import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceImpl;

public class StandIns {

	public static void main(String[] args) throws Exception {
		StandInMediaServer server = new StandInMediaServer(args[0], Integer.parseInt(args[1]), new File(args[2]));
		UpnpService upnp = new UpnpServiceImpl(new DefaultUpnpServiceConfiguration());
		upnp.startup();
		upnp.getRegistry().addDevice(server.device(args[3]));
		for (int i = 4; i < args.length; i++) {
			upnp.getRegistry().addDevice(StandInTv.create(args[i]));
		}
		System.out.println("stand-ins ready");
	}
}
