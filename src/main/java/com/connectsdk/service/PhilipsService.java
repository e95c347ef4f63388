/*
 * Controls a TV over the network by turning remote-control actions into HTTP key presses.
 * Navigation, media, volume and power methods each pick a VSPPKeyCode and pass it to sendKeyCode.
 * sendKeyCode maps it to a PhilipsVirtualKeyCodes value, wraps that code in a JSON body and builds
 * a ServiceCommand aimed at port 1925 on the device's IP address. sendCommand carries out a
 * ServiceCommand's HTTP request on a background thread and reports the result to the command's
 * listener. Connection is tracked only by the state field, which connect, disconnect,
 * cancelPairing and setServiceDescription move between INITIAL and PAIRED.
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
import com.connectsdk.service.config.PhilipsServiceConfig;
import com.connectsdk.service.config.ServiceConfig;
import com.connectsdk.service.config.ServiceDescription;
import com.connectsdk.service.philips.PhilipsVirtualKeyCodes;

import java.io.IOException;
import java.net.URI;

import org.json.JSONObject;

public class PhilipsService extends DeviceService implements TVControl, MediaControl, KeyControl, PowerControl, VolumeControl {
    /**
     * One string serves as both the public ID and the service id in the discovery filter, so the
     * two always agree.
     */
    private static final String serviceId = "Philips";
    public static final String ID = serviceId;

    /**
     * Only two connection states exist. isConnected treats anything other than INITIAL as
     * connected, so PAIRED means connected.
     */
    public enum State {
        INITIAL,
        PAIRED
    }

    /**
     * Starts at INITIAL, so a fresh instance reports not connected until connect() runs.
     */
    private State state = State.INITIAL;

    public PhilipsService(ServiceDescription serviceDescription, ServiceConfig serviceConfig) {
        super(serviceDescription, serviceConfig);
    }

    public PhilipsService(ServiceConfig serviceConfig) {
        super(serviceConfig);
    }

    /**
     * Pairs the service id with the DNS-SD service type "_philipstv_rpc._tcp.local.", so discovery
     * matches devices that advertise that type.
     */
    public static DiscoveryFilter discoveryFilter() {
        return new DiscoveryFilter(serviceId, "_philipstv_rpc._tcp.local.");
    }

    /**
     * Like the other one-line wrappers below, sends a fixed VSPPKeyCode through sendKeyCode. The
     * listener gets the HTTP result, or a notSupported error if the key has no mapping.
     */
    public void back(ResponseListener<Object> listener) {
        sendKeyCode(VSPPKeyCode.BACK, listener);
    }

    /**
     * Only resets the local state with no network traffic, so the next connect() call runs its
     * full sequence again.
     */
    public void cancelPairing() {
        state = State.INITIAL;
    }

    public void channelDown(ResponseListener<Object> listener) {
        sendKeyCode(VSPPKeyCode.CHANNEL_DOWN, listener);
    }

    public void channelUp(ResponseListener<Object> listener) {
        sendKeyCode(VSPPKeyCode.CHANNEL_UP, listener);
    }

    @Override
    public void connect() {
        // Makes connect idempotent: a second call while PAIRED returns early, so reportConnected
        // is not fired twice.
        if (state != State.INITIAL) {
            return;
        }

        // No handshake with the device takes place; the service counts as connected as soon as
        // connect() reaches this point.
        connected = true;
        state = State.PAIRED;

        // Swaps a generic config for a PhilipsServiceConfig with the same service UUID. It also
        // carries over the existing listener, so whoever observed the old config stays attached to
        // the new one.
        if (!(serviceConfig instanceof PhilipsServiceConfig)) {
            ServiceConfig.ServiceConfigListener listener = serviceConfig.getListener();
            serviceConfig = new PhilipsServiceConfig(serviceConfig.getServiceUUID());
            serviceConfig.setListener(listener);
        }


        // Runs after the config swap, so anything reacting to the connection already sees the
        // PhilipsServiceConfig.
        reportConnected(true);
    }

    @Override
    public void disconnect() {
        // Disconnecting a service that is not connected does nothing, so the listener never
        // receives a second onDisconnect for one session.
        if (state == State.INITIAL)
            return;

        state = State.INITIAL;

        // The disconnect callback is posted to the UI thread with no error argument. The listener
        // is read when the Runnable runs, not when disconnect is called.
        Util.runOnUI(new Runnable() {

            @Override
            public void run() {
                if (listener != null)
                    listener.onDisconnect(PhilipsService.this, null);
            }
        });
    }

    public void down(ResponseListener<Object> listener) {
        sendKeyCode(VSPPKeyCode.KEY_DOWN, listener);
    }

    public void fastForward(ResponseListener<Object> listener) {
        sendKeyCode(VSPPKeyCode.FAST_FORWARD, listener);
    }

    @Override
    public void get3DEnabled(State3DModeListener listener) {
        // 3D state cannot be queried, so the listener always receives a notSupported error.
        Util.postError(listener, ServiceCommandError.notSupported());
    }

    @Override
    public void getChannelList(ChannelListListener listener) {

    }

    @Override
    public void getCurrentChannel(ChannelListener listener) {

    }

    @Override
    public void getDuration(DurationListener listener) {

    }

    @Override
    public KeyControl getKeyControl() {
        return this;
    }

    /**
     * Key control, and every other capability this service implements, reports HIGH priority.
     */
    public CapabilityPriorityLevel getKeyControlCapabilityLevel() {
        return CapabilityPriorityLevel.HIGH;
    }

    @Override
    public MediaControl getMediaControl() {
        return this;
    }

    public CapabilityPriorityLevel getMediaControlCapabilityLevel() {
        return CapabilityPriorityLevel.HIGH;
    }

    @Override
    public void getMute(VolumeControl.MuteListener listener) {

    }

    @Override
    public void getPlayState(PlayStateListener listener) {

    }

    @Override
    public void getPosition(PositionListener listener) {

    }

    @Override
    public PowerControl getPowerControl() {
        return this;
    }

    public CapabilityPriorityLevel getPowerControlCapabilityLevel() {
        return CapabilityPriorityLevel.HIGH;
    }

    @Override
    public CapabilityPriorityLevel getPriorityLevel(Class<? extends CapabilityMethods> clazz) {
        // Matches with equals on the exact interface class. For example, PowerControl.class
        // returns HIGH through getPowerControlCapabilityLevel, while any class not listed falls
        // through to NOT_SUPPORTED.
        if (clazz.equals(PowerControl.class)) {
            return getPowerControlCapabilityLevel();
        } else if (clazz.equals(KeyControl.class)) {
            return getKeyControlCapabilityLevel();
        } else if (clazz.equals(MediaControl.class)) {
            return getMediaControlCapabilityLevel();
        } else if (clazz.equals(TVControl.class)) {
            return getTVControlCapabilityLevel();
        } else if (clazz.equals(VolumeControl.class)) {
            return getVolumeControlCapabilityLevel();
        }

        return CapabilityPriorityLevel.NOT_SUPPORTED;
    }

    @Override
    public void getProgramInfo(ProgramInfoListener listener) {
        // Program info and program lists are not available from this service; both requests post
        // notSupported.
        Util.postError(listener, ServiceCommandError.notSupported());
    }

    @Override
    public void getProgramList(ProgramListListener listener) {
        Util.postError(listener, ServiceCommandError.notSupported());
    }

    @Override
    public TVControl getTVControl() {
        return this;
    }

    public CapabilityPriorityLevel getTVControlCapabilityLevel() {
        return CapabilityPriorityLevel.HIGH;
    }

    @Override
    public void getVolume(VolumeControl.VolumeListener listener) {

    }

    @Override
    public VolumeControl getVolumeControl() {
        return this;
    }

    public CapabilityPriorityLevel getVolumeControlCapabilityLevel() {
        return CapabilityPriorityLevel.HIGH;
    }

    public void home(ResponseListener<Object> listener) {
        sendKeyCode(VSPPKeyCode.HOME, listener);
    }

    public void info(ResponseListener<Object> listener) {
        sendKeyCode(VSPPKeyCode.INFO, listener);
    }

    @Override
    public boolean isConnectable() {
        return true;
    }

    @Override
    public boolean isConnected() {
        // Reads state rather than the inherited connected flag, so connection status follows
        // connect, disconnect, cancelPairing and setServiceDescription.
        return state != State.INITIAL;
    }

    public void left(ResponseListener<Object> listener) {
        sendKeyCode(VSPPKeyCode.KEY_LEFT, listener);
    }

    /**
     * Next and previous map to the SKIP_FORWARD and SKIP_BACKWARD keys, not to playlist commands.
     */
    public void next(ResponseListener<Object> listener) {
        sendKeyCode(VSPPKeyCode.SKIP_FORWARD, listener);
    }

    /**
     * Sends the CONFIRM key, which sendKeyCode maps to PhilipsVirtualKeyCodes.CONFIRM.
     */
    public void ok(ResponseListener<Object> listener) {
        sendKeyCode(VSPPKeyCode.CONFIRM, listener);
    }

    public void pause(ResponseListener<Object> listener) {
        sendKeyCode(VSPPKeyCode.PAUSE, listener);
    }

    public void play(ResponseListener<Object> listener) {
        sendKeyCode(VSPPKeyCode.PLAY, listener);
    }

    /**
     * Power off is sent as the POWER key press. Power on cannot be sent this way and posts
     * notSupported below.
     */
    public void powerOff(ResponseListener<Object> listener) {
        sendKeyCode(VSPPKeyCode.POWER, listener);
    }

    @Override
    public void powerOn(ResponseListener<Object> listener) {
        // Always posts notSupported; no request is sent to the device.
        Util.postError(listener, ServiceCommandError.notSupported());
    }

    public void previous(ResponseListener<Object> listener) {
        sendKeyCode(VSPPKeyCode.SKIP_BACKWARD, listener);
    }

    public void rewind(ResponseListener<Object> listener) {
        sendKeyCode(VSPPKeyCode.REWIND, listener);
    }

    public void right(ResponseListener<Object> listener) {
        sendKeyCode(VSPPKeyCode.KEY_RIGHT, listener);
    }

    @Override
    public void seek(long position, ResponseListener<Object> listener) {
        // Seeking to a position is not supported; only relative keys such as rewind and
        // fastForward are available.
        Util.postError(listener, ServiceCommandError.notSupported());
    }

    /**
     * Does all network work inside Util.runInBackground, so callers return at once and the result
     * reaches the listener later through postSuccess or postError.
     */
    public void sendCommand(final ServiceCommand<?> command) {
        Util.runInBackground(new Runnable() {

            @Override
            public void run() {
                // The payload must be a String or null. sendKeyCode supplies the JSON text as a
                // String.
                String payload = (String) command.getPayload();

                try {
                    HttpConnection connection = HttpConnection.newInstance(URI.create(command.getTarget()));

                    // HTTP method names are matched without regard to case. A method string other
                    // than POST, DELETE, GET or PUT sets no method and leaves HttpConnection's
                    // default in place.
                    if (command.getHttpMethod().equalsIgnoreCase("POST")) {
                        if (payload != null) {
                            // Content-Length is the payload's character count, which equals its
                            // byte count for ASCII bodies such as the key JSON.
                            connection.setHeader("Content-Length", String.valueOf(payload.length()));
                            connection.setPayload(payload);
                        }
                        connection.setMethod(HttpConnection.Method.POST);
                    } else if (command.getHttpMethod().equalsIgnoreCase("DELETE")) {
                        connection.setMethod(HttpConnection.Method.DELETE);
                    } else if (command.getHttpMethod().equalsIgnoreCase("GET")) {
                        connection.setMethod(HttpConnection.Method.GET);
                    } else if (command.getHttpMethod().equalsIgnoreCase("PUT")) {
                        connection.setMethod(HttpConnection.Method.PUT);
                    }

                    // Only after execute() are the response code and body available for reading.
                    connection.execute();

                    int statusCode = connection.getResponseCode();

                    // Only an exact 200 counts as success. Any other status, even another 2xx
                    // code, is turned into an error through
                    // ServiceCommandError.getError(statusCode).
                    if (statusCode == 200) {
                        Util.postSuccess(command.getResponseListener(), connection.getResponseString());
                    } else {
                        // The status code is passed to ServiceCommandError.getError, so the
                        // listener receives an error built from the HTTP status.
                        Util.postError(command.getResponseListener(), ServiceCommandError.getError(statusCode));
                    }
                } catch (IOException e) {
                    // I/O failures are logged and reported with code 0 and the exception's
                    // message. The 0 code sets them apart from HTTP status errors.
                    e.printStackTrace();
                    Util.postError(command.getResponseListener(), new ServiceCommandError(0, e.getMessage(), null));
                }
            }

        });
    }

    @Override
    public void sendKeyCode(KeyCode keyCode, ResponseListener<Object> listener) {
    }

    /**
     * Translates the cross-device VSPPKeyCode into the device's own key codes. A key with no case
     * in the switch leaves virtualCode null and ends up as a notSupported error.
     */
    public void sendKeyCode(VSPPKeyCode keyCode, ResponseListener<Object> listener) {
        PhilipsVirtualKeyCodes virtualCode = null;

        // Each case maps one VSPPKeyCode constant to the PhilipsVirtualKeyCodes constant of the
        // same meaning.
        switch (keyCode) {
            case POWER:
                virtualCode = PhilipsVirtualKeyCodes.POWER;
                break;
            case MENU:
                virtualCode = PhilipsVirtualKeyCodes.MENU;
                break;
            case NUM_0:
                virtualCode = PhilipsVirtualKeyCodes.NUMBER_0;
                break;
            case NUM_1:
                virtualCode = PhilipsVirtualKeyCodes.NUMBER_1;
                break;
            case NUM_2:
                virtualCode = PhilipsVirtualKeyCodes.NUMBER_2;
                break;
            case NUM_3:
                virtualCode = PhilipsVirtualKeyCodes.NUMBER_3;
                break;
            case NUM_4:
                virtualCode = PhilipsVirtualKeyCodes.NUMBER_4;
                break;
            case NUM_5:
                virtualCode = PhilipsVirtualKeyCodes.NUMBER_5;
                break;
            case NUM_6:
                virtualCode = PhilipsVirtualKeyCodes.NUMBER_6;
                break;
            case NUM_7:
                virtualCode = PhilipsVirtualKeyCodes.NUMBER_7;
                break;
            case NUM_8:
                virtualCode = PhilipsVirtualKeyCodes.NUMBER_8;
                break;
            case NUM_9:
                virtualCode = PhilipsVirtualKeyCodes.NUMBER_9;
                break;
            case DOT:
                virtualCode = PhilipsVirtualKeyCodes.DOT;
                break;
            case GUIDE:
                virtualCode = PhilipsVirtualKeyCodes.GUIDE;
                break;
            case INFO:
                virtualCode = PhilipsVirtualKeyCodes.INFO;
                break;
            case CH_LIST:
                virtualCode = PhilipsVirtualKeyCodes.CH_LIST;
                break;
            case VIEWMODE:
                virtualCode = PhilipsVirtualKeyCodes.VIEWMODE;
                break;
            case KEY_LEFT:
                virtualCode = PhilipsVirtualKeyCodes.KEY_LEFT;
                break;
            case KEY_RIGHT:
                virtualCode = PhilipsVirtualKeyCodes.KEY_RIGHT;
                break;
            case KEY_UP:
                virtualCode = PhilipsVirtualKeyCodes.KEY_UP;
                break;
            case KEY_DOWN:
                virtualCode = PhilipsVirtualKeyCodes.KEY_DOWN;
                break;
            case HOME:
                virtualCode = PhilipsVirtualKeyCodes.HOME;
                break;
            case TELE_TEXT:
                virtualCode = PhilipsVirtualKeyCodes.TELE_TEXT;
                break;
            case BLUE:
                virtualCode = PhilipsVirtualKeyCodes.BLUE;
                break;
            case GREEN:
                virtualCode = PhilipsVirtualKeyCodes.GREEN;
                break;
            case RED:
                virtualCode = PhilipsVirtualKeyCodes.RED;
                break;
            case YELLOW:
                virtualCode = PhilipsVirtualKeyCodes.YELLOW;
                break;
            case CONFIRM:
                virtualCode = PhilipsVirtualKeyCodes.CONFIRM;
                break;
            case EXIT:
                virtualCode = PhilipsVirtualKeyCodes.EXIT;
                break;
            case OPTIONS:
                virtualCode = PhilipsVirtualKeyCodes.OPTIONS;
                break;
            case STOP:
                virtualCode = PhilipsVirtualKeyCodes.STOP;
                break;
            case SEARCH:
                virtualCode = PhilipsVirtualKeyCodes.SEARCH;
                break;
            case PLAY:
                virtualCode = PhilipsVirtualKeyCodes.PLAY;
                break;
            case PAUSE:
                virtualCode = PhilipsVirtualKeyCodes.PAUSE;
                break;
            case REWIND:
                virtualCode = PhilipsVirtualKeyCodes.REWIND;
                break;
            case CHANNEL_UP:
                virtualCode = PhilipsVirtualKeyCodes.CHANNEL_UP;
                break;
            case CHANNEL_DOWN:
                virtualCode = PhilipsVirtualKeyCodes.CHANNEL_DOWN;
                break;
            case VOLUME_UP:
                virtualCode = PhilipsVirtualKeyCodes.VOLUME_UP;
                break;
            case VOLUME_DOWN:
                virtualCode = PhilipsVirtualKeyCodes.VOLUME_DOWN;
                break;
            case BACK:
                virtualCode = PhilipsVirtualKeyCodes.BACK;
                break;
            case SKIP_FORWARD:
                virtualCode = PhilipsVirtualKeyCodes.SKIP_FORWARD;
                break;
            case SKIP_BACKWARD:
                virtualCode = PhilipsVirtualKeyCodes.SKIP_BACKWARD;
                break;
            case FAST_FORWARD:
                virtualCode = PhilipsVirtualKeyCodes.FAST_FORWARD;
                break;
            case RECORD:
                virtualCode = PhilipsVirtualKeyCodes.RECORD;
                break;
            case SOURCE:
                virtualCode = PhilipsVirtualKeyCodes.SOURCE;
                break;
            case MUTE:
                virtualCode = PhilipsVirtualKeyCodes.MUTE;
                break;
            case WATCHTV:
                virtualCode = PhilipsVirtualKeyCodes.WATCHTV;
                break;
            case ONLINE:
                virtualCode = PhilipsVirtualKeyCodes.ONLINE;
                break;
            case SUBTITLE:
                virtualCode = PhilipsVirtualKeyCodes.SUBTITLE;
                break;
            case ADJUST:
                virtualCode = PhilipsVirtualKeyCodes.ADJUST;
                break;
            case AMBILIGHTONOFF:
                virtualCode = PhilipsVirtualKeyCodes.AMBILIGHTONOFF;
                break;
        }

        // Set to null first so that both an unmapped key and a mapped constant with a null code
        // take the notSupported branch.
        String code = null;
        if (virtualCode != null) {
            code = virtualCode.getCode();
        }
        if (code != null) {
            // For HOME, the body becomes a JSON object whose single "key" field holds
            // PhilipsVirtualKeyCodes.HOME.getCode().
            JSONObject payload = new JSONObject();
            try {
                payload.put("key", code);
                String payloadString = payload.toString();

                // The target is built from the IP address in the current service description, port
                // 1925 and the path /1/input/key. It therefore depends on setServiceDescription
                // having supplied an address.
                String keyCodeURI = "http://" + getServiceDescription().getIpAddress() + ":1925/1/input/key";
                // The command carries this service, the target, the JSON string and the caller's
                // listener. The listener is what sendCommand later notifies.
                ServiceCommand<ResponseListener<Object>> command = new ServiceCommand<ResponseListener<Object>>(PhilipsService.this, keyCodeURI, payloadString, listener);
                command.send();
            } catch (Exception e) {

            }
        } else {
            // Reached for keys outside the switch and for mapped codes that are null; no request
            // is made.
            Util.postError(listener, ServiceCommandError.notSupported());
        }

    }

    @Override
    public void sendUniversalKeyCode(VSPPKeyCode keyCode, ResponseListener<Object> listener) {
        // Universal key codes are the same VSPPKeyCode values, so this simply delegates to
        // sendKeyCode.
        sendKeyCode(keyCode, listener);
    }

    @Override
    public void set3DEnabled(boolean enabled, ResponseListener<Object> listener) {
        // Toggling 3D mode is not supported; the listener always receives notSupported.
        Util.postError(listener, ServiceCommandError.notSupported());
    }

    @Override
    public void setChannel(ChannelInfo channel, ResponseListener<Object> listener) {

    }

    @Override
    public void setMute(boolean isMute, ResponseListener<Object> listener) {

    }

    /**
     * A new description resets pairing to NONE and state to INITIAL. Because of the reset, the
     * next connect() runs again and later key requests use the new IP address.
     */
    public void setServiceDescription(ServiceDescription serviceDescription) {
        super.setServiceDescription(serviceDescription);

        // PairingType.NONE tells the framework that no pairing prompt is involved.
        pairingType = PairingType.NONE;
        state = State.INITIAL;
    }

    @Override
    public void setVolume(float volume, ResponseListener<Object> listener) {

    }

    /**
     * Sends the STOP key, which sendKeyCode maps to PhilipsVirtualKeyCodes.STOP.
     */
    public void stop(ResponseListener<Object> listener) {
        sendKeyCode(VSPPKeyCode.STOP, listener);
    }

    @Override
    public ServiceSubscription<State3DModeListener> subscribe3DEnabled(State3DModeListener listener) {
        // No subscriptions are provided. This and the other subscribe methods return null, so
        // callers must check for null before using the result.
        return null;
    }

    @Override
    public ServiceSubscription<ChannelListener> subscribeCurrentChannel(ChannelListener listener) {
        return null;
    }

    @Override
    public ServiceSubscription<VolumeControl.MuteListener> subscribeMute(VolumeControl.MuteListener listener) {
        return null;
    }

    @Override
    public ServiceSubscription<PlayStateListener> subscribePlayState(PlayStateListener listener) {
        return null;
    }

    @Override
    public ServiceSubscription<ProgramInfoListener> subscribeProgramInfo(ProgramInfoListener listener) {
        return null;
    }

    @Override
    public ServiceSubscription<ProgramListListener> subscribeProgramList(ProgramListListener listener) {
        return null;
    }

    @Override
    public ServiceSubscription<VolumeControl.VolumeListener> subscribeVolume(VolumeControl.VolumeListener listener) {
        return null;
    }

    /**
     * Up, down, left and right send the arrow keys KEY_UP, KEY_DOWN, KEY_LEFT and KEY_RIGHT.
     */
    public void up(ResponseListener<Object> listener) {
        sendKeyCode(VSPPKeyCode.KEY_UP, listener);
    }

    /**
     * Volume changes step one key press at a time. No absolute volume value is sent.
     */
    public void volumeDown(ResponseListener<Object> listener) {
        sendKeyCode(VSPPKeyCode.VOLUME_DOWN, listener);
    }

    public void volumeMute(ResponseListener<Object> listener) {
        // The mute key toggles mute on each press; this method sends no explicit on or off value.
        sendKeyCode(VSPPKeyCode.MUTE, listener);
    }

    public void volumeUp(ResponseListener<Object> listener) {
        sendKeyCode(VSPPKeyCode.VOLUME_UP, listener);
    }

}
