/*
 * Declares the playback and volume operations a controller offers for a UPnP device, each taking
 * the target Device. Controller implements it, and there the boolean and String results are
 * returned before the device replies.
 */
package com.norvaro.touying.dlna.util;

import org.jupnp.model.meta.Device;

public interface IController {

    boolean play(Device device, String url);

    boolean goon(Device device, String time);

    boolean pause(Device device);

    boolean stop(Device device);

    String getTransportState(Device device);

    boolean setMute(Device device, String desiredmute);

    String getMute(Device device);

    boolean setVoice(Device device, int volume);

    int getVoice(Device device);

    boolean seek(Device device, String str);

    int getMinVolumeValue(Device device);

    int getMaxVolumeValue(Device device);

    String getPositionInfo(Device device);

    String getMediaDuration(Device device);
}
