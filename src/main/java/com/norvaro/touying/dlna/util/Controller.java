/*
 * Drives a UPnP media renderer's AVTransport service through the control point held in
 * Constant.C_UPNP_SERVICE, behind the IController contract. Every action is asynchronous: play
 * queues Stop, sends SetAVTransportURI once the renderer answers, and sends Play once the URI is
 * accepted, while getTransportState stores its answer in Constant.TRANSPORTSTATE. Results are
 * therefore returned before any reply arrives, and a boolean only tells whether actions were
 * queued. The remaining methods send nothing and return false, 0 or null.
 */
package com.norvaro.touying.dlna.util;

import android.text.TextUtils;
import android.util.Log;

import com.norvaro.touying.constant.Constant;

import java.util.Map;

import org.jupnp.controlpoint.ActionCallback;
import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.UDAServiceId;
import org.jupnp.support.avtransport.callback.GetTransportInfo;
import org.jupnp.support.avtransport.callback.Play;
import org.jupnp.support.avtransport.callback.SetAVTransportURI;
import org.jupnp.support.avtransport.callback.Stop;
import org.jupnp.support.model.TransportInfo;

public class Controller implements IController {


    /**
     * The single instance handed out by getInstance, created on first use.
     */
    private  static Controller controller;

    private ControlPoint mControlPoint;

    /**
     * Private so instances come from getInstance; the self-registration only takes effect while no
     * instance is stored, so an existing one is never replaced.
     */
    private Controller(){
        if (controller==null){
            controller=this;
        }
    }


    public  static Controller getInstance(){
        if (controller==null){
            controller=new Controller();
        }
        return controller;
    }

    /**
     * Service type looked up on each device; a device lacking it is skipped by play, stop and
     * getTransportState.
     */
    private static final String AV_TRANSPORT = "AVTransport";
    private static final String SetAVTransportURI = "SetAVTransportURI";
    private static final String Play = "Play";
    private static final String RenderingControl="RenderingControl";


    @Override
    public boolean play(Device device, String url) {
        // The service is looked up before the URL check, so an empty URL still reaches stop below,
        // which repeats the lookup.
        Service avTransportService= device.findService(new UDAServiceId(AV_TRANSPORT));
        System.out.println("Service:"+avTransportService+"path:"+url);
        // TextUtils.isEmpty is true for both null and an empty string, so either one stops the
        // renderer instead of playing.
        if (TextUtils.isEmpty(url)) {
            stop(device);
            System.out.println("~~~~~~~~~~~~~~~~~~3");
            return false;
        }
        // A device without an AVTransport service gets nothing and returns false, as stop does.
        if (avTransportService == null) {
            return false;
        }

        // Final copy captured by the nested Play callback, so Play goes to the same service that
        // accepted the URI.
        final Service service=avTransportService;
        // Playback is started only after the renderer accepted the new URI.
        ActionCallback	setAvTransportActionCallback=new SetAVTransportURI(avTransportService,
               url) {

            @Override
            public void failure(ActionInvocation arg0, UpnpResponse arg1, String arg2) {}

            @Override
            public
            void success(ActionInvocation invocation){
                super.success(invocation);
                System.out.println("~~~~~~~~~~~~~~~~~~2");
                ActionCallback playAction = new Play(service) {
                    @Override
                    public void failure(ActionInvocation arg0, UpnpResponse arg1, String arg2) {}
                };
                // Play goes through the shared control point from Constant, not through the
                // mControlPoint field.
                Constant.C_UPNP_SERVICE.getControlPoint().execute(playAction);
            }
        };
        // Stop is queued first, and SetAVTransportURI only once the renderer answered it, success or
        // failure; Stop's return value is ignored. A true result only means these steps are under way.
        // Failures of Stop, SetAVTransportURI or Play go to empty handlers and are never reported.
        stop(device, setAvTransportActionCallback);

        return true;
    }

    /**
     * From here on, apart from stop and getTransportState, methods send no action to the device
     * and return a fixed false, 0 or null.
     */
    @Override
    public boolean goon(Device device, String time) {

         return false;
    }


    @Override
    public boolean pause(Device device) {
        System.out.println("setMute````");
        return false;
    }

    @Override
    public boolean stop(Device device) {
        // Delegates with no follow-up action, so only Stop is sent.
        return stop(device, null);
    }

    // Once the renderer answered Stop, success or failure, next (if any) goes to the control point.
    private boolean stop(Device device, final ActionCallback next) {
        Service avTransportService= device.findService(new UDAServiceId(AV_TRANSPORT));
        // Without the service nothing is sent and next is dropped as well, so a chained action
        // never runs.
        if (avTransportService == null) {
            System.out.println("------stop------");
            return false;
        }
        final Service service=avTransportService;
        ActionCallback stopAction = new Stop(service) {

            @Override
            public void failure(ActionInvocation arg0, UpnpResponse arg1, String arg2) {
                // A refused Stop still hands over next, so play goes on to set the URI.
                arg2.getBytes();
                if (next != null) Constant.C_UPNP_SERVICE.getControlPoint().execute(next);

            }

            @Override
            public
            void success(ActionInvocation invocation){
                super.success(invocation);
                invocation.getAction();
                if (next != null) Constant.C_UPNP_SERVICE.getControlPoint().execute(next);

            }
        };
        Constant.C_UPNP_SERVICE.getControlPoint().execute(stopAction);
        return true;
    }

    /**
     * Holds the output of the latest GetTransportInfo reply, keyed by output argument name and
     * overwritten by each reply.
     */
    Map outputMap;

    // The state is delivered asynchronously into Constant.TRANSPORTSTATE; the return value is always null.
    @Override
    public String getTransportState(Device device) {
        Service avTransportService= device.findService(new UDAServiceId(AV_TRANSPORT));
        // A device without an AVTransport service is not asked.
        if (avTransportService == null) {
            return null;
        }
        ActionCallback playAction = new GetTransportInfo(avTransportService) {
            @Override
            public void failure(ActionInvocation arg0, UpnpResponse arg1, String arg2) {

            }

            // Left empty; the state is read from the raw output map in success instead.
            @Override
            public
            void received(ActionInvocation arg0, TransportInfo ts){
            }



            @Override
            public
            void success(ActionInvocation invocation){
                super.success(invocation);
                  outputMap = invocation.getOutputMap();
                Log.v("ControllerTest",""+outputMap);
                // Only PAUSED_PLAYBACK is kept as such; every other reply, for example STOPPED or
                // NO_MEDIA_PRESENT, is recorded as PLAYING.
                if(outputMap.get("CurrentTransportState").toString().equals("PAUSED_PLAYBACK")) {
                    Constant.TRANSPORTSTATE = "PAUSED_PLAYBACK";
                }else{
                    Constant.TRANSPORTSTATE = "PLAYING";
                }
            }
        };
        Constant.C_UPNP_SERVICE.getControlPoint().execute(playAction);
        return null;
    }

    @Override
    public boolean setMute(Device device, String desiredmute) {
        System.out.println("setMute````");
        return false;
    }

    @Override
    public String getMute(Device device) {
        System.out.println("setMute````");
        return null;
    }

    @Override
    public boolean setVoice(Device device, int volume) {

       return false;
    }



    @Override
    public int getVoice(Device device) {
        return 0;
    }

    @Override
    public boolean seek(Device device, String str) {

        return false;
    }

    /**
     * Volume range queries print a line and return 0 without asking the device.
     */
    @Override
    public int getMinVolumeValue(Device device) {
        System.out.println("setMute````");
        return 0;
    }

    @Override
    public int getMaxVolumeValue(Device device) {
        System.out.println("setMute````");
        return 0;
    }


    @Override
    public String getPositionInfo(Device device) {

        return null;
    }

    @Override
    public String getMediaDuration(Device device) {

        return null;
    }

}
