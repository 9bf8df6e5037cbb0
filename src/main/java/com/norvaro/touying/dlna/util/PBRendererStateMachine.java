/*
 * Declares a renderer AVTransport state machine for jupnp, listing through @States the four state
 * classes it can move between: no media, paused, stopped and playing.
 */
package com.norvaro.touying.dlna.util;

import com.norvaro.touying.upnp.statemachine.PBNoMediaPresent;
import com.norvaro.touying.upnp.statemachine.PBPaused;
import com.norvaro.touying.upnp.statemachine.PBPlaying;
import com.norvaro.touying.upnp.statemachine.PBStopped;

import org.jupnp.support.avtransport.impl.AVTransportStateMachine;
import org.jupnp.util.statemachine.States;

@States({
        PBNoMediaPresent.class,
        PBPaused.class,
        PBStopped.class,
        PBPlaying.class})

    interface PBRendererStateMachine extends AVTransportStateMachine {
    }
