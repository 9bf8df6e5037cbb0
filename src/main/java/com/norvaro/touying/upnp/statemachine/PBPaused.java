/*
 * Paused state of the AVTransport state machine. Each action returns the class of the state to
 * switch to: play goes to PBPlaying, stop to PBStopped, a new URI goes through storeURI to
 * PBStopped, and pause or seek stay paused.
 */
package com.norvaro.touying.upnp.statemachine;

import java.net.URI;

import org.jupnp.support.avtransport.impl.state.AbstractState;
import org.jupnp.support.avtransport.impl.state.PausedPlay;
import org.jupnp.support.model.AVTransport;
import org.jupnp.support.model.SeekMode;
import org.jupnp.support.model.PositionInfo;

/**
 * 暂停：可继续播放、停止和换地址。
 */
public class PBPaused extends PausedPlay<AVTransport> {

	public PBPaused(AVTransport transport) {
		super(transport);
	}

	@Override
	public Class<? extends AbstractState<?>> setTransportURI(URI uri, String metaData) {
		return PBNoMediaPresent.storeURI(getTransport(), uri, metaData);
	}

	@Override
	public Class<? extends AbstractState<?>> stop() {
		return PBStopped.class;
	}

	@Override
	public Class<? extends AbstractState<?>> play(String speed) {
		return PBPlaying.class;
	}

	public Class<? extends AbstractState<?>> pause() {
		return PBPaused.class;
	}

	public Class<? extends AbstractState<?>> seek(SeekMode unit, String target) {
		// The target becomes both the relative and the absolute time, and the rest of the position
		// info is kept. The seek mode is not looked at.
		getTransport().setPositionInfo(new PositionInfo(getTransport().getPositionInfo(), target, target));
		return PBPaused.class;
	}
}
