package com.norvaro.touying.dlna.util;

import org.teleal.cling.model.types.UnsignedIntegerFourBytes;
import org.teleal.cling.model.types.UnsignedIntegerTwoBytes;
import org.teleal.cling.support.renderingcontrol.AbstractAudioRenderingControl;
import org.teleal.cling.support.renderingcontrol.RenderingControlException;

/**
 * Rendering control handlers that only log each call. No mute or volume state is stored.
 */
public class RenderingControlService extends AbstractAudioRenderingControl {

    @Override
    public boolean getMute(UnsignedIntegerFourBytes instanceId, String channelName) throws RenderingControlException {
        System.out.println("getMute...");
        // Always reports the channel as unmuted.
        return false;
    }

    @Override
    public void setMute(UnsignedIntegerFourBytes instanceId, String channelName, boolean desiredMute) throws RenderingControlException {
        // The requested mute is only logged, so getMute still returns false afterwards.
        System.out.println("setMute...");
    }

    @Override
    public UnsignedIntegerTwoBytes getVolume(UnsignedIntegerFourBytes instanceId, String channelName) throws RenderingControlException {
        System.out.println("getVolume...");
        // Returns null instead of a volume value for every channel.
        return null;
    }

    @Override
    public void setVolume(UnsignedIntegerFourBytes instanceId, String channelName, UnsignedIntegerTwoBytes desiredVolume) throws RenderingControlException {
        System.out.println("setVolume...");

    }

}
