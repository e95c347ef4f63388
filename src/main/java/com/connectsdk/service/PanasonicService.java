/*
 * Presents a Panasonic TV as a Connect SDK device service that drives the set by sending
 * remote-control key presses over HTTP. Every key method passes a VSPPKeyCode to sendKeyCode. That
 * method maps it to a PanasonicVirtualKeyCodes value, wraps that value's code in a SOAP X_SendKey
 * envelope and builds a POST ServiceCommand aimed at the device's IP address. sendCommand runs an
 * HTTP request on a background thread and reports the status or body to the command's listener.
 * Connection state is only the local connected flag: connect() rebuilds the ServiceConfig and
 * reports success without any network exchange.
 */
package com.connectsdk.service;

import com.connectsdk.core.ChannelInfo;
import com.connectsdk.core.Util;
import com.connectsdk.discovery.DiscoveryFilter;
import com.connectsdk.etc.helper.HttpConnection;
import com.connectsdk.service.capability.CapabilityMethods;
import com.connectsdk.service.capability.KeyControl;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.PowerControl;
import com.connectsdk.service.capability.TVControl;
import com.connectsdk.service.capability.VSPPKeyCode;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommand;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;
import com.connectsdk.service.config.ServiceConfig;
import com.connectsdk.service.config.ServiceDescription;
import com.connectsdk.service.panasonic.PanasonicVirtualKeyCodes;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Set;

/**
 * <p> Panasonic service class. Connects to Panasonic devices and sends remote key commands to them. </p>
 */
public class PanasonicService extends DeviceService implements KeyControl, TVControl, PowerControl, MediaControl, VolumeControl {
    /**
     * Public name for this service type; it is the same string passed as the service name to the
     * discovery filter.
     */
    public static final String ID = "Panasonic";

    /**
     * The inherited connected flag starts cleared, so the first connect() call runs its setup
     * instead of returning early.
     */
    public PanasonicService(ServiceConfig serviceConfig) {
        super(serviceConfig);
        connected = false;
    }

    /**
     * Same as the config-only constructor, but with a description; sendKeyCode later reads the
     * device IP address through getServiceDescription to build each request target.
     */
    public PanasonicService(ServiceDescription serviceDescription, ServiceConfig serviceConfig) {
        super(serviceDescription, serviceConfig);
        connected = false;
    }

    /**
     * Plain concatenation used to place a key code between the fixed SOAP prefix and suffix. For
     * example, ("<k>", "X", "</k>") gives "<k>X</k>". A null argument becomes the text "null",
     * because Java string concatenation works that way.
     */
    public static String combineStrings(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Pairs the service name with the Panasonic network-control service type. The same URN appears
     * again as the SOAP namespace and in the SOAPACTION header that sendKeyCode sends.
     */
    public static DiscoveryFilter discoveryFilter() {
        return new DiscoveryFilter("Panasonic", "urn:panasonic-com:service:p00NetworkControl:1");
    }

    /**
     * Like every key method below, this returns at once, and success or failure reaches
     * responseListener through sendKeyCode and sendCommand rather than a return value.
     */
    @Override
    public void back(ResponseListener<Object> responseListener) {
        this.sendKeyCode(VSPPKeyCode.BACK, responseListener);
    }

    @Override
    public void channelDown(ResponseListener<Object> responseListener) {
        this.sendKeyCode(VSPPKeyCode.CHANNEL_DOWN, responseListener);
    }

    @Override
    public void channelUp(ResponseListener<Object> responseListener) {
        this.sendKeyCode(VSPPKeyCode.CHANNEL_UP, responseListener);
    }

    /**
     * Idempotent: a second call while connected does nothing. No handshake with the TV happens,
     * because each key press is an independent HTTP request that needs only the IP address.
     */
    @Override
    public void connect() {
        if(this.connected) {
            return;
        }

        // The listener is captured before the config is replaced, since the new ServiceConfig is
        // built from the UUID alone and would otherwise lose it.
        ServiceConfig.ServiceConfigListener listener = this.serviceConfig.getListener();
        this.serviceConfig = new ServiceConfig(this.serviceConfig.getServiceUUID());
        this.serviceConfig.setListener(listener);
        // The flag is set before reportConnected, so any isConnected() check made from the
        // resulting callback already sees true.
        this.connected = true;
        this.reportConnected(true);
    }

    /**
     * Only clears the local flag, which lets a later connect() run its config reset and report
     * again.
     */
    @Override
    public void disconnect() {
        if(this.connected) {
            this.connected = false;
        }
    }

    @Override
    public void down(ResponseListener<Object> responseListener) {
        this.sendKeyCode(VSPPKeyCode.KEY_DOWN, responseListener);
    }

    @Override
    public void fastForward(ResponseListener<Object> responseListener) {
        this.sendKeyCode(VSPPKeyCode.FAST_FORWARD, responseListener);
    }

    @Override
    public void get3DEnabled(State3DModeListener state3DModeListener) {
    }

    @Override
    public void getChannelList(ChannelListListener channelListListener) {
    }

    @Override
    public void getCurrentChannel(ChannelListener channelListener) {
    }

    @Override
    public void getDuration(DurationListener durationListener) {
    }

    /**
     * The service itself implements KeyControl, so the capability object is this instance; the
     * media, power and volume getters below work the same way.
     */
    @Override
    public KeyControl getKeyControl() {
        return this;
    }

    @Override
    public CapabilityPriorityLevel getKeyControlCapabilityLevel() {
        return CapabilityPriorityLevel.HIGH;
    }

    public CapabilityPriorityLevel getLauncherCapabilityLevel() {
        return CapabilityPriorityLevel.HIGH;
    }

    @Override
    public MediaControl getMediaControl() {
        return this;
    }

    @Override
    public CapabilityPriorityLevel getMediaControlCapabilityLevel() {
        return CapabilityPriorityLevel.HIGH;
    }

    @Override
    public void getMute(MuteListener muteListener) {
    }

    @Override
    public void getPlayState(PlayStateListener playStateListener) {
    }

    @Override
    public void getPosition(PositionListener positionListener) {
    }

    @Override
    public PowerControl getPowerControl() {
        return this;
    }

    @Override
    public CapabilityPriorityLevel getPowerControlCapabilityLevel() {
        return CapabilityPriorityLevel.HIGH;
    }

    /**
     * Matches with equals on the exact interface class, so only these five capability classes
     * return a level. Any other class, including a subinterface of one of them, falls through to
     * NOT_SUPPORTED. For example, PowerControl.class yields getPowerControlCapabilityLevel(),
     * which is HIGH.
     */
    @Override
    public CapabilityPriorityLevel getPriorityLevel(Class<? extends CapabilityMethods> capabilityClass) {
        if(capabilityClass.equals(PowerControl.class)) {
            return this.getPowerControlCapabilityLevel();
        }

        if(capabilityClass.equals(KeyControl.class)) {
            return this.getKeyControlCapabilityLevel();
        }

        if(capabilityClass.equals(MediaControl.class)) {
            return this.getMediaControlCapabilityLevel();
        }

        // A TVControl query answers with the media-control level, HIGH, not with
        // getTVControlCapabilityLevel().
        if(capabilityClass.equals(TVControl.class)) {
            return this.getMediaControlCapabilityLevel();
        }

        if(capabilityClass.equals(VolumeControl.class)) {
            return this.getVolumeControlCapabilityLevel();
        }

        return CapabilityPriorityLevel.NOT_SUPPORTED;
    }

    @Override
    public void getProgramInfo(ProgramInfoListener programInfoListener) {
    }

    @Override
    public void getProgramList(ProgramListListener programListListener) {
    }

    @Override
    public TVControl getTVControl() {
        return null;
    }

    @Override
    public CapabilityPriorityLevel getTVControlCapabilityLevel() {
        return null;
    }

    @Override
    public void getVolume(VolumeListener volumeListener) {
    }

    @Override
    public VolumeControl getVolumeControl() {
        return this;
    }

    @Override
    public CapabilityPriorityLevel getVolumeControlCapabilityLevel() {
        return CapabilityPriorityLevel.HIGH;
    }

    @Override
    public void home(ResponseListener<Object> responseListener) {
        this.sendKeyCode(VSPPKeyCode.HOME, responseListener);
    }

    public void info(ResponseListener<Object> responseListener) {
        this.sendKeyCode(VSPPKeyCode.INFO, responseListener);
    }

    /**
     * Declares that connect() applies to this service; connect() itself only sets local state.
     */
    @Override
    public boolean isConnectable() {
        return true;
    }

    @Override
    public boolean isConnected() {
        return this.connected;
    }

    @Override
    public void left(ResponseListener<Object> responseListener) {
        this.sendKeyCode(VSPPKeyCode.KEY_LEFT, responseListener);
    }

    /**
     * Track navigation is done with the SKIP_FORWARD key; previous() uses SKIP_BACKWARD in the
     * same way.
     */
    @Override
    public void next(ResponseListener<Object> responseListener) {
        this.sendKeyCode(VSPPKeyCode.SKIP_FORWARD, responseListener);
    }

    /**
     * CONFIRM shares its mapping with ENTER in sendKeyCode, so ok() sends the Panasonic ENTER key.
     */
    @Override
    public void ok(ResponseListener<Object> responseListener) {
        this.sendKeyCode(VSPPKeyCode.CONFIRM, responseListener);
    }

    @Override
    public void pause(ResponseListener<Object> responseListener) {
        this.sendKeyCode(VSPPKeyCode.PAUSE, responseListener);
    }

    @Override
    public void play(ResponseListener<Object> responseListener) {
        this.sendKeyCode(VSPPKeyCode.PLAY, responseListener);
    }

    /**
     * Sends the POWER key. powerOn does not reuse this key and reports not-supported instead.
     */
    @Override
    public void powerOff(ResponseListener<Object> responseListener) {
        this.sendKeyCode(VSPPKeyCode.POWER, responseListener);
    }

    /**
     * Answered at once with a not-supported error through Util.postError; no request is built or
     * sent.
     */
    @Override
    public void powerOn(ResponseListener<Object> responseListener) {
        Util.postError(responseListener, ServiceCommandError.notSupported());
    }

    @Override
    public void previous(ResponseListener<Object> responseListener) {
        this.sendKeyCode(VSPPKeyCode.SKIP_BACKWARD, responseListener);
    }

    @Override
    public void rewind(ResponseListener<Object> responseListener) {
        this.sendKeyCode(VSPPKeyCode.REWIND, responseListener);
    }

    @Override
    public void right(ResponseListener<Object> responseListener) {
        this.sendKeyCode(VSPPKeyCode.KEY_RIGHT, responseListener);
    }

    /**
     * The position argument is ignored: the listener gets not-supported, and nothing is sent to
     * the device.
     */
    @Override
    public void seek(long position, ResponseListener<Object> responseListener) {
        Util.postError(responseListener, ServiceCommandError.notSupported());
    }

    /**
     * Performs the HTTP exchange on a background thread from Util.runInBackground, so the caller
     * never blocks on network I/O. The outcome reaches the command's response listener through
     * Util.postSuccess or Util.postError.
     */
    @Override
    public void sendCommand(final ServiceCommand<?> serviceCommand) {
        Util.runInBackground(new Runnable() {
            @Override
            public void run() {
                HttpConnection.Method method;
                // The payload is read once up front and reused for both the length header and the
                // body.
                Object payload = serviceCommand.getPayload();
                try {
                    // The target must be a complete URI, such as the scheme, host, port and path
                    // string that sendKeyCode assembles.
                    HttpConnection connection = HttpConnection.newInstance(URI.create(serviceCommand.getTarget()));
                    // Method names are compared without regard to case, so "post" and "POST" both
                    // select POST. A name that matches none of the four branches leaves the
                    // connection's own default method in place.
                    if("POST".equalsIgnoreCase(serviceCommand.getHttpMethod())) {
                        // Only POST attaches a body. Content-Length is the character count of the
                        // payload's toString, so a 300-character envelope sends "300".
                        if(payload != null) {
                            connection.setHeader("Content-Length", String.valueOf(payload.toString().length()));
                            connection.setPayload(payload.toString());
                        }

                        method = HttpConnection.Method.POST;
                        connection.setMethod(method);
                    }
                    else if(serviceCommand.getHttpMethod().equalsIgnoreCase("DELETE")) {
                        method = HttpConnection.Method.DELETE;
                        connection.setMethod(method);
                    }
                    else if("GET".equalsIgnoreCase(serviceCommand.getHttpMethod())) {
                        method = HttpConnection.Method.GET;
                        connection.setMethod(method);
                    }
                    else if("PUT".equalsIgnoreCase(serviceCommand.getHttpMethod())) {
                        method = HttpConnection.Method.PUT;
                        connection.setMethod(method);
                    }

                    // Headers stored on the command, such as SOAPACTION and Content-Type from
                    // sendKeyCode, are applied after the method and body. The map is raw, so each
                    // key and value is cast to String.
                    HashMap headers = serviceCommand.getHeaders();
                    if(!headers.isEmpty()) {
                        for(String name : (Set<String>) headers.keySet()) {
                            connection.setHeader(name, (String) headers.get(name));
                        }
                    }

                    // execute() is the blocking network call; the status and body are read only
                    // after it returns.
                    connection.execute();
                    int responseCode = connection.getResponseCode();
                    // Only status 200 counts as success, and its response body is passed to the
                    // listener. Any other code, including other 2xx values, goes through
                    // ServiceCommandError.getError.
                    if(responseCode == 200) {
                        Util.postSuccess(serviceCommand.getResponseListener(), connection.getResponseString());
                    }
                    else {
                        Util.postError(serviceCommand.getResponseListener(), ServiceCommandError.getError(responseCode));
                    }
                }
                catch(IOException e) {
                    // The trace is printed for debugging, and the listener still receives an error
                    // below.
                    e.printStackTrace();
                    // Transport failures are reported with code 0 and the exception message, which
                    // keeps them apart from HTTP status errors.
                    Util.postError(serviceCommand.getResponseListener(), new ServiceCommandError(0, e.getMessage(), null));
                }
            }
        });
    }

    @Override
    public void sendKeyCode(KeyCode keyCode, ResponseListener<Object> responseListener) {
    }

    /**
     * Translates a VSPPKeyCode into a Panasonic virtual key and POSTs it as a SOAP X_SendKey
     * request to the device. For example, KEY_UP maps to PanasonicVirtualKeyCodes.KEY_UP, and its
     * getCode() text becomes the content of the X_KeyEvent element.
     */
    public void sendKeyCode(VSPPKeyCode vSPPKeyCode, ResponseListener<Object> responseListener) {
        PanasonicVirtualKeyCodes virtualKeyCode;
        // keyCode starts as null, so both an unmapped key and a mapped key without a code end in
        // the same error branch.
        String keyCode = null;
        // vSPPKeyCode must not be null, because a switch on a null enum value throws
        // NullPointerException before any case runs.
        switch(vSPPKeyCode) {
            case POWER: {
                virtualKeyCode = PanasonicVirtualKeyCodes.POWER;
                break;
            }
            case NUM_0: {
                virtualKeyCode = PanasonicVirtualKeyCodes.NUMBER_0;
                break;
            }
            case NUM_1: {
                virtualKeyCode = PanasonicVirtualKeyCodes.NUMBER_1;
                break;
            }
            case NUM_2: {
                virtualKeyCode = PanasonicVirtualKeyCodes.NUMBER_2;
                break;
            }
            case NUM_3: {
                virtualKeyCode = PanasonicVirtualKeyCodes.NUMBER_3;
                break;
            }
            case NUM_4: {
                virtualKeyCode = PanasonicVirtualKeyCodes.NUMBER_4;
                break;
            }
            case NUM_5: {
                virtualKeyCode = PanasonicVirtualKeyCodes.NUMBER_5;
                break;
            }
            case NUM_6: {
                virtualKeyCode = PanasonicVirtualKeyCodes.NUMBER_6;
                break;
            }
            case NUM_7: {
                virtualKeyCode = PanasonicVirtualKeyCodes.NUMBER_7;
                break;
            }
            case NUM_8: {
                virtualKeyCode = PanasonicVirtualKeyCodes.NUMBER_8;
                break;
            }
            case NUM_9: {
                virtualKeyCode = PanasonicVirtualKeyCodes.NUMBER_9;
                break;
            }
            case KEY_LEFT: {
                virtualKeyCode = PanasonicVirtualKeyCodes.KEY_LEFT;
                break;
            }
            case KEY_RIGHT: {
                virtualKeyCode = PanasonicVirtualKeyCodes.KEY_RIGHT;
                break;
            }
            case KEY_UP: {
                virtualKeyCode = PanasonicVirtualKeyCodes.KEY_UP;
                break;
            }
            case KEY_DOWN: {
                virtualKeyCode = PanasonicVirtualKeyCodes.KEY_DOWN;
                break;
            }
            case HOME: {
                virtualKeyCode = PanasonicVirtualKeyCodes.HOME;
                break;
            }
            case BACK: {
                virtualKeyCode = PanasonicVirtualKeyCodes.BACK;
                break;
            }
            // Two VSPP keys share one Panasonic key here: CONFIRM falls through to ENTER.
            case CONFIRM:
            case ENTER: {
                virtualKeyCode = PanasonicVirtualKeyCodes.ENTER;
                break;
            }
            case GUIDE: {
                virtualKeyCode = PanasonicVirtualKeyCodes.GUIDE;
                break;
            }
            case EXIT: {
                virtualKeyCode = PanasonicVirtualKeyCodes.EXIT;
                break;
            }
            case SOURCE: {
                virtualKeyCode = PanasonicVirtualKeyCodes.SOURCE;
                break;
            }
            case THREED: {
                virtualKeyCode = PanasonicVirtualKeyCodes.THREED;
                break;
            }
            case PLAY: {
                virtualKeyCode = PanasonicVirtualKeyCodes.PLAY;
                break;
            }
            case PAUSE: {
                virtualKeyCode = PanasonicVirtualKeyCodes.PAUSE;
                break;
            }
            case STOP: {
                virtualKeyCode = PanasonicVirtualKeyCodes.STOP;
                break;
            }
            case FAST_FORWARD: {
                virtualKeyCode = PanasonicVirtualKeyCodes.FAST_FORWARD;
                break;
            }
            case REWIND: {
                virtualKeyCode = PanasonicVirtualKeyCodes.REWIND;
                break;
            }
            case SKIP_FORWARD: {
                virtualKeyCode = PanasonicVirtualKeyCodes.SKIP_FORWARD;
                break;
            }
            case SKIP_BACKWARD: {
                virtualKeyCode = PanasonicVirtualKeyCodes.SKIP_BACKWARD;
                break;
            }
            case RECORD: {
                virtualKeyCode = PanasonicVirtualKeyCodes.RECORD;
                break;
            }
            case VOLUME_UP: {
                virtualKeyCode = PanasonicVirtualKeyCodes.VOLUME_UP;
                break;
            }
            case VOLUME_DOWN: {
                virtualKeyCode = PanasonicVirtualKeyCodes.VOLUME_DOWN;
                break;
            }
            case MUTE: {
                virtualKeyCode = PanasonicVirtualKeyCodes.MUTE;
                break;
            }
            case CHANNEL_UP: {
                virtualKeyCode = PanasonicVirtualKeyCodes.CHANNEL_UP;
                break;
            }
            case CHANNEL_DOWN: {
                virtualKeyCode = PanasonicVirtualKeyCodes.CHANNEL_DOWN;
                break;
            }
            case BLUE: {
                virtualKeyCode = PanasonicVirtualKeyCodes.BLUE;
                break;
            }
            case GREEN: {
                virtualKeyCode = PanasonicVirtualKeyCodes.GREEN;
                break;
            }
            case RED: {
                virtualKeyCode = PanasonicVirtualKeyCodes.RED;
                break;
            }
            case YELLOW: {
                virtualKeyCode = PanasonicVirtualKeyCodes.YELLOW;
                break;
            }
            case HELP: {
                virtualKeyCode = PanasonicVirtualKeyCodes.HELP;
                break;
            }
            case OPTIONS: {
                virtualKeyCode = PanasonicVirtualKeyCodes.OPTIONS;
                break;
            }
            case INFO: {
                virtualKeyCode = PanasonicVirtualKeyCodes.INFO;
                break;
            }
            case LASTVIEW: {
                virtualKeyCode = PanasonicVirtualKeyCodes.LASTVIEW;
                break;
            }
            case MENU: {
                virtualKeyCode = PanasonicVirtualKeyCodes.MENU;
                break;
            }
            case MY_APPS: {
                virtualKeyCode = PanasonicVirtualKeyCodes.MY_APPS;
                break;
            }
            default: {
                // Keys without a Panasonic equivalent are not sent; the listener gets not-supported
                virtualKeyCode = null;
                break;
            }
        }

        if(virtualKeyCode != null) {
            // A mapped key whose getCode returns null is also answered with not-supported.
            keyCode = virtualKeyCode.getCode();
        }

        // A key with no Panasonic mapping sends no request; the listener gets a not-supported error.
        if(keyCode != null) {
            // The key code is inserted between a fixed SOAP envelope prefix and suffix. The
            // envelope namespace and the X_SendKey element must agree with the SOAPACTION header
            // set below.
            String payload = PanasonicService.combineStrings("<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:X_SendKey xmlns:u=\"urn:panasonic-com:service:p00NetworkControl:1\"><X_KeyEvent>", keyCode, "</X_KeyEvent></u:X_SendKey></s:Body></s:Envelope>");
            ServiceCommand command = new ServiceCommand<>(this, new StringBuilder("http://").append(this.getServiceDescription().getIpAddress()).append(":55000/nrc/control_0").toString(), payload, responseListener);
            // The SOAPACTION value keeps its own embedded double quotes and names the same service
            // URN and action as the envelope body.
            command.setHeader("SOAPACTION", "\"urn:panasonic-com:service:p00NetworkControl:1#X_SendKey\"");
            command.setHeader("Content-Type", "text/xml; charset=\"utf-8\"");
            // POST is required here: sendCommand attaches the payload and Content-Length only in
            // its POST branch, so any other method would send no envelope.
            command.setHttpMethod("POST");
            // Dispatches the built command. This method returns without waiting, and the result is
            // delivered to responseListener.
            command.send();
        } else {
            Util.postError(responseListener, ServiceCommandError.notSupported());
        }
    }

    @Override
    public void sendUniversalKeyCode(VSPPKeyCode vSPPKeyCode, ResponseListener<Object> responseListener) {
        // Universal key codes use the same mapping as sendKeyCode, so unmapped keys get the same
        // not-supported error.
        this.sendKeyCode(vSPPKeyCode, responseListener);
    }

    @Override
    public void set3DEnabled(boolean enabled, ResponseListener<Object> responseListener) {
    }

    @Override
    public void setChannel(ChannelInfo channelInfo, ResponseListener<Object> responseListener) {
    }

    @Override
    public void setMute(boolean muted, ResponseListener<Object> responseListener) {
    }

    /**
     * pairingType is assigned after the superclass call, so NONE is the value left in place
     * whatever the superclass set while storing the description.
     */
    @Override
    public void setServiceDescription(ServiceDescription serviceDescription) {
        super.setServiceDescription(serviceDescription);
        this.pairingType = PairingType.NONE;
    }

    @Override
    public void setVolume(float volume, ResponseListener<Object> responseListener) {
    }

    /**
     * Stops playback by sending the STOP key, which is mapped in the same switch as play and
     * pause.
     */
    @Override
    public void stop(ResponseListener<Object> responseListener) {
        this.sendKeyCode(VSPPKeyCode.STOP, responseListener);
    }

    @Override
    public ServiceSubscription<State3DModeListener> subscribe3DEnabled(State3DModeListener state3DModeListener) {
        return null;
    }

    @Override
    public ServiceSubscription<ChannelListener> subscribeCurrentChannel(ChannelListener channelListener) {
        return null;
    }

    @Override
    public ServiceSubscription<MuteListener> subscribeMute(MuteListener muteListener) {
        return null;
    }

    @Override
    public ServiceSubscription<PlayStateListener> subscribePlayState(PlayStateListener playStateListener) {
        return null;
    }

    @Override
    public ServiceSubscription<ProgramInfoListener> subscribeProgramInfo(ProgramInfoListener programInfoListener) {
        return null;
    }

    @Override
    public ServiceSubscription<ProgramListListener> subscribeProgramList(ProgramListListener programListListener) {
        return null;
    }

    @Override
    public ServiceSubscription<VolumeListener> subscribeVolume(VolumeListener volumeListener) {
        return null;
    }

    /**
     * Directional navigation keys map one to one, from KEY_UP in VSPP to KEY_UP in the Panasonic
     * codes.
     */
    @Override
    public void up(ResponseListener<Object> responseListener) {
        this.sendKeyCode(VSPPKeyCode.KEY_UP, responseListener);
    }

    /**
     * Volume is changed only by relative key presses: each call sends one VOLUME_DOWN press.
     */
    @Override
    public void volumeDown(ResponseListener<Object> responseListener) {
        this.sendKeyCode(VSPPKeyCode.VOLUME_DOWN, responseListener);
    }

    public void volumeMute(ResponseListener<Object> responseListener) {
        this.sendKeyCode(VSPPKeyCode.MUTE, responseListener);
    }

    /**
     * Each call sends one VOLUME_UP key press and reports through responseListener like the other
     * keys.
     */
    @Override
    public void volumeUp(ResponseListener<Object> responseListener) {
        this.sendKeyCode(VSPPKeyCode.VOLUME_UP, responseListener);
    }
}
