package com.norvaro.touying.upnp.statemachine;

import java.net.URI;

import org.jupnp.support.avtransport.impl.state.AbstractState;
import org.jupnp.support.avtransport.impl.state.NoMediaPresent;
import org.jupnp.support.model.AVTransport;
import org.jupnp.support.model.SeekMode;
import org.jupnp.support.model.MediaInfo;
import org.jupnp.support.model.PositionInfo;

/**
 * 无媒体：只接受新的地址，之后进入停止状态。
 */
public class PBNoMediaPresent extends NoMediaPresent<AVTransport> {

	public PBNoMediaPresent(AVTransport transport) {
		super(transport);
	}

	@Override
	public Class<? extends AbstractState<?>> setTransportURI(URI uri, String metaData) {
		return storeURI(getTransport(), uri, metaData);
	}

	/**
	 * Keeps the new address as the transport's media and position; every state goes to Stopped
	 * after it.
	 */
	static Class<? extends AbstractState<?>> storeURI(AVTransport transport, URI uri, String metaData) {
		transport.setMediaInfo(new MediaInfo(uri.toString(), metaData));
		transport.setPositionInfo(new PositionInfo(1, metaData, uri.toString()));
		return PBStopped.class;
	}

	/** Without media the transport can't stop, play, pause or seek: it keeps this state. */
	public Class<? extends AbstractState<?>> stop() {
		return PBNoMediaPresent.class;
	}

	public Class<? extends AbstractState<?>> play(String speed) {
		return PBNoMediaPresent.class;
	}

	public Class<? extends AbstractState<?>> pause() {
		return PBNoMediaPresent.class;
	}

	public Class<? extends AbstractState<?>> seek(SeekMode unit, String target) {
		return PBNoMediaPresent.class;
	}
}
