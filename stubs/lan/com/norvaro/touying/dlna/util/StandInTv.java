/*
 * Stand-in TV for runs and tests (never packed into the app): a UPnP MediaRenderer whose
 * AVTransport runs on the project's own renderer state machine (PBRendererStateMachine, which is
 * package-private, hence this package) and whose RenderingControl keeps the volume it is set to.
 * Every transport state change and volume change is printed on one line.
 */
package com.norvaro.touying.dlna.util;

import com.norvaro.touying.upnp.statemachine.PBNoMediaPresent;

import org.jupnp.binding.annotations.AnnotationLocalServiceBinder;
import org.jupnp.model.DefaultServiceManager;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.LocalService;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDN;
import org.jupnp.model.types.UnsignedIntegerFourBytes;
import org.jupnp.model.types.UnsignedIntegerTwoBytes;
import org.jupnp.support.avtransport.AVTransportException;
import org.jupnp.support.avtransport.AbstractAVTransportService;
import org.jupnp.support.avtransport.impl.AVTransportService;
import org.jupnp.support.connectionmanager.ConnectionManagerService;
import org.jupnp.support.renderingcontrol.AbstractAudioRenderingControl;

/**
 * create builds one LocalDevice from three annotation-read services, each given its instance by a
 * DefaultServiceManager. The transport starts in PBNoMediaPresent, so until an address is set it
 * accepts only SetAVTransportURI and keeps its state on stop, play, pause and seek.
 */
public class StandInTv {

	public static LocalDevice create(final String name) throws Exception {
		LocalService<AbstractAVTransportService> avTransport =
				new AnnotationLocalServiceBinder().read(AbstractAVTransportService.class);
		avTransport.setManager(new DefaultServiceManager<AbstractAVTransportService>(avTransport, null) {
			@Override
			protected AbstractAVTransportService createServiceInstance() {
				return new Transport(name);
			}
		});

		LocalService<AbstractAudioRenderingControl> renderingControl =
				new AnnotationLocalServiceBinder().read(AbstractAudioRenderingControl.class);
		renderingControl.setManager(new DefaultServiceManager<AbstractAudioRenderingControl>(renderingControl, null) {
			@Override
			protected AbstractAudioRenderingControl createServiceInstance() {
				return new Volume(name);
			}
		});

		LocalService<ConnectionManagerService> connectionManager =
				new AnnotationLocalServiceBinder().read(ConnectionManagerService.class);
		connectionManager.setManager(new DefaultServiceManager<ConnectionManagerService>(
				connectionManager, ConnectionManagerService.class));

		return new LocalDevice(new DeviceIdentity(UDN.uniqueSystemIdentifier("tv " + name)),
				new UDADeviceType("MediaRenderer", 1), new DeviceDetails(name),
				new LocalService[] { avTransport, renderingControl, connectionManager });
	}

	static class Transport extends AVTransportService {
		private final String name;

		Transport(String name) {
			super(PBRendererStateMachine.class, PBNoMediaPresent.class);
			this.name = name;
		}

		private void print(UnsignedIntegerFourBytes id, String what) throws AVTransportException {
			System.out.println("TV " + name + " " + what + " "
					+ getTransportInfo(id).getCurrentTransportState() + " " + getMediaInfo(id).getCurrentURI());
		}

		@Override
		public void setAVTransportURI(UnsignedIntegerFourBytes id, String uri, String meta) throws AVTransportException {
			super.setAVTransportURI(id, uri, meta);
			print(id, "SetAVTransportURI");
		}

		@Override
		public void play(UnsignedIntegerFourBytes id, String speed) throws AVTransportException {
			super.play(id, speed);
			print(id, "Play");
		}

		@Override
		public void pause(UnsignedIntegerFourBytes id) throws AVTransportException {
			super.pause(id);
			print(id, "Pause");
		}

		@Override
		public void stop(UnsignedIntegerFourBytes id) throws AVTransportException {
			super.stop(id);
			print(id, "Stop");
		}

		@Override
		public void seek(UnsignedIntegerFourBytes id, String unit, String target) throws AVTransportException {
			super.seek(id, unit, target);
			print(id, "Seek " + target);
		}
	}

	static class Volume extends RenderingControlService {
		private final String name;
		private UnsignedIntegerTwoBytes volume = new UnsignedIntegerTwoBytes(50);

		Volume(String name) {
			this.name = name;
		}

		/**
		 * The instance ID and channel are ignored, so one value, starting at 50, serves every
		 * channel.
		 */
		@Override
		public UnsignedIntegerTwoBytes getVolume(UnsignedIntegerFourBytes instanceId, String channelName) {
			return volume;
		}

		@Override
		public void setVolume(UnsignedIntegerFourBytes instanceId, String channelName, UnsignedIntegerTwoBytes desiredVolume) {
			volume = desiredVolume;
			System.out.println("TV " + name + " Volume " + desiredVolume.getValue());
		}
	}
}
