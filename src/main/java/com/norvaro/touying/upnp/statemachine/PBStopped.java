/*
 * Stopped state. Each action returns the class of the state to switch to. Play goes to PBPlaying,
 * and a new URI stays here once storeURI has recorded it. stop, next, previous, seek and pause
 * leave the state unchanged.
 */
package com.norvaro.touying.upnp.statemachine;

import java.net.URI;

import org.jupnp.support.avtransport.impl.state.AbstractState;
import org.jupnp.support.avtransport.impl.state.Stopped;
import org.jupnp.support.model.AVTransport;
import org.jupnp.support.model.PositionInfo;
import org.jupnp.support.model.SeekMode;

/**
 * 停止：可换地址、播放和定位。
 */
public class PBStopped extends Stopped<AVTransport> {

	public PBStopped(AVTransport transport) {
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
	public Class<? extends AbstractState<?>> next() {
		return PBStopped.class;
	}

	@Override
	public Class<? extends AbstractState<?>> previous() {
		return PBStopped.class;
	}

	@Override
	public Class<? extends AbstractState<?>> seek(SeekMode unit, String target) {
		// Seeking while stopped still records the target as both relative and absolute time, so
		// the stored position reflects it before any play.
		getTransport().setPositionInfo(new PositionInfo(getTransport().getPositionInfo(), target, target));
		return PBStopped.class;
	}

	/** A stopped transport can't pause: it keeps this state. */
	public Class<? extends AbstractState<?>> pause() {
		return PBStopped.class;
	}
}
