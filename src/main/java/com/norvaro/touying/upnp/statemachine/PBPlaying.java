/*
 * Playing state. Each action returns the class of the state to switch to: pause goes to PBPaused,
 * stop goes to PBStopped, a new URI goes through storeURI to PBStopped, and play, next, previous
 * and seek stay in PBPlaying.
 */
package com.norvaro.touying.upnp.statemachine;

import java.net.URI;

import org.jupnp.support.avtransport.impl.state.AbstractState;
import org.jupnp.support.avtransport.impl.state.Playing;
import org.jupnp.support.model.AVTransport;
import org.jupnp.support.model.PositionInfo;
import org.jupnp.support.model.SeekMode;

/**
 * 播放：可暂停、停止、换地址和定位。
 */
public class PBPlaying extends Playing<AVTransport> {

	public PBPlaying(AVTransport transport) {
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

	@Override
	public Class<? extends AbstractState<?>> pause() {
		return PBPaused.class;
	}

	@Override
	public Class<? extends AbstractState<?>> next() {
		return PBPlaying.class;
	}

	@Override
	public Class<? extends AbstractState<?>> previous() {
		return PBPlaying.class;
	}

	@Override
	public Class<? extends AbstractState<?>> seek(SeekMode unit, String target) {
		// Only the position info changes, with the target as both relative and absolute time
		// whatever the SeekMode. next and previous above return this state without touching the
		// media.
		getTransport().setPositionInfo(new PositionInfo(getTransport().getPositionInfo(), target, target));
		return PBPlaying.class;
	}
}
