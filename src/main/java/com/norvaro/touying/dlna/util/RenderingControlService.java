/*
 * Implements the renderer side of the UPnP RenderingControl service for jupnp, with one instance
 * and only the Master channel. Mute and volume requests are answered with fixed values and only
 * print a line, so a controller reads mute as off and volume as null whatever it sets.
 */
package com.norvaro.touying.dlna.util;

import org.jupnp.model.types.UnsignedIntegerFourBytes;
import org.jupnp.model.types.UnsignedIntegerTwoBytes;
import org.jupnp.support.renderingcontrol.AbstractAudioRenderingControl;
import org.jupnp.support.renderingcontrol.RenderingControlException;
import org.jupnp.support.model.Channel;

public class RenderingControlService extends AbstractAudioRenderingControl {

    @Override
    public boolean getMute(UnsignedIntegerFourBytes instanceId, String channelName) throws RenderingControlException {
        System.out.println("getMute...");
        return false;
    }

    @Override
    public void setMute(UnsignedIntegerFourBytes instanceId, String channelName, boolean desiredMute) throws RenderingControlException {
        System.out.println("setMute...");
    }

    @Override
    public UnsignedIntegerTwoBytes getVolume(UnsignedIntegerFourBytes instanceId, String channelName) throws RenderingControlException {
        System.out.println("getVolume...");
        return null;
    }

    @Override
    public void setVolume(UnsignedIntegerFourBytes instanceId, String channelName, UnsignedIntegerTwoBytes desiredVolume) throws RenderingControlException {
        System.out.println("setVolume...");

    }

    @Override
    protected Channel[] getCurrentChannels() {
        // Only Master is reported, so channel-based requests see just this one channel.
        return new Channel[] { Channel.Master };
    }

    @Override
    public UnsignedIntegerFourBytes[] getCurrentInstanceIds() {
        // One instance with ID 0 is advertised, so requests for other instance IDs find none here.
        return new UnsignedIntegerFourBytes[] { new UnsignedIntegerFourBytes(0) };
    }

}
