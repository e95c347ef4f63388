/*
 * Controls a Sony TV over HTTP: it pairs by PIN through /sony/accessControl, loads the TV's
 * remote-control codes from /sony/system, and sends key presses as SOAP IRCC requests to
 * /sony/IRCC. connect sends an unauthenticated registration; a 401 moves state to PAIRING and asks
 * the listener for a PIN, and sendPairingKey repeats the registration with a Basic Authorization
 * header built from that PIN. Once paired, the getRemoteControllerInfo reply fills registeredKeys,
 * which maps upper-cased key names to the codes the TV accepts. The media, power, navigation,
 * volume and channel key methods all call sendKeyCode(VSPPKeyCode, ...), and sendCommand performs
 * each HTTP exchange on a background thread, replaying cookies from a store shared by all
 * instances.
 */
package com.connectsdk.service;

import android.text.TextUtils;
import android.util.Base64;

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
import com.connectsdk.service.sony.SonyConnectionListener;
import com.connectsdk.service.sony.SonyVirtualKeyCodes;

import java.io.IOException;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * state goes from INITIAL to PAIRING on a 401 reply or when a PIN is sent, to PAIRED on a
 * successful registration, and back to INITIAL on disconnect, cancelPairing, onClose or any
 * connect failure.
 */
public class SonyService extends DeviceService implements MediaControl, KeyControl, TVControl, PowerControl,
		SonyConnectionListener {

	public static final String ID = "Sony";

	/**
	 * Static, so every SonyService instance shares one cookie store: cookies from any TV's reply
	 * are attached to all later requests, and cancelPairing on one instance clears them for all.
	 */
	private static final CookieManager cookieManager = new CookieManager();
	/**
	 * Created on first use by getRegisteredKeys and filled from the getRemoteControllerInfo reply;
	 * until that reply arrives, every key press ends in a not-supported error.
	 */
	private HashMap<String, String> registeredKeys;

	public static final String SONY_ERROR_CONNECT_DURING_PAIRING = "Network error occured during pairing. "
			+ "Probably incorrect PIN code";

	/**
	 * Written from response callbacks as well as from callers, and the only input to isConnected,
	 * which is true just in PAIRED.
	 */
	public State state = State.INITIAL;
	/**
	 * Holds the raw Set-Cookie value of the latest reply that was not a 500; it is static and may
	 * be null.
	 */
	private static String cookie;

	public static DiscoveryFilter discoveryFilter() {
		// Matches devices that advertise the IRCC service type and tags them with this service's
		// ID.
		return new DiscoveryFilter(ID, "urn:schemas-sony-com:service:IRCC:1");
	}

	public SonyService(ServiceConfig serviceConfig) {
		super(serviceConfig);
	}

	public SonyService(ServiceDescription serviceDescription, ServiceConfig serviceConfig) {
		super(serviceDescription, serviceConfig);
	}

	public static String getCookie() {
		return cookie;
	}

	/**
	 * An instance method writing a static field, so the latest reply seen by any instance decides
	 * the value.
	 */
	public void setCookie(String cookie) {
		SonyService.cookie = cookie;
	}

	@Override
	public void setServiceDescription(ServiceDescription serviceDescription) {
		// A new description always restarts the pairing state machine, and PIN_CODE is the type
		// onPairingRequired later reports to the listener.
		super.setServiceDescription(serviceDescription);
		pairingType = PairingType.PIN_CODE;
		state = State.INITIAL;
	}

	@Override
	public boolean isConnected() {
		return state == State.PAIRED;
	}

	@Override
	public boolean isConnectable() {
		return true;
	}

	@Override
	public void connect() {
		// Already paired: no request is sent and no listener callback fires.
		if (state == State.PAIRED) {
			return;
		}
		// The first step is the registration request without credentials; the TV's reply decides
		// the next state inside the response listener.
		togglePairingKeyOnTV(false);
	}

	@Override
	public void disconnect() {
		if (state != State.INITIAL) {
			// Only a pending pairing is told to the TV, by sending the registration again with
			// toDisconnect set; all replies to that request are ignored.
			if (state == State.PAIRING) {
				togglePairingKeyOnTV(true);
			}
			// State is reset at once, without waiting for the TV's reply.
			state = State.INITIAL;
		}
	}

	/**
	 * Sends the registration payload without an Authorization header. With toDisconnect false the
	 * reply drives the connect flow: a 401 leads to PIN entry, any other error to onConnectFail,
	 * and a success to PAIRED unless the reply carries the 40005 error.
	 */
	private void togglePairingKeyOnTV(final boolean toDisconnect) {
		ResponseListener<String> responseListener = new ResponseListener<String>() {

			@Override
			public void onError(ServiceCommandError error) {
				// 401 means the TV is waiting for the PIN shown on screen; any other error fails
				// the connect
				if (error.getCode() == 401 && !toDisconnect) {
					// Set before the listener is asked for a PIN, so isConnected stays false while
					// the PIN is pending.
					state = State.PAIRING;
					onPairingRequired();
				} else if (!toDisconnect) {
					// onConnectFail also resets state to INITIAL.
					onConnectFail(error.getMessage());
				}

			}

			@Override
			public void onSuccess(String response) {
				// The reply to a disconnect's request leaves the service disconnected
				if (toDisconnect) return;
				// Example: a reply {"error":[40005,"x"]} leaves state INITIAL and fires no
				// callback at all. A reply {"result":[]} has no "error" key, getJSONArray throws,
				// the exception is swallowed and the flow falls through to PAIRED, as does an
				// error array of any other length or first value.
				try {
					JSONObject jsonObject = new JSONObject(response);
					JSONArray array = jsonObject.getJSONArray("error");

					if (array.length() == 2 && array.get(0).equals(40005)) {
						state = State.INITIAL;
						return;
					}
				} catch (JSONException e) {}

				// onConnectSucceeded starts loading the key list; the connection is reported only
				// after that load.
				state = State.PAIRED;
				onConnectSucceeded();
			}

			public void onSuccess(Error response) {
				if (SonyService.this.listener != null) {
					SonyService.this.listener.onDisconnect(SonyService.this, response);
				}
			}
		};
		// The PIN argument has no effect here because setAuthHeader is false, so no Authorization
		// header is added.
		ServiceCommand<ResponseListener<String>> command = buildCommand("0000", responseListener, false);
		command.send();
	}

	@Override
	public void cancelPairing() {
		// Clearing the shared cookie store means the next connect starts without any session
		// cookie, for every instance.
		state = State.INITIAL;
		cookieManager.getCookieStore().removeAll();
	}

	private String buildJSONPayload(String action) {
		return buildJSONPayload(action, null);
	}

	/**
	 * A null params becomes an empty array, so "params" is always present. Example:
	 * buildJSONPayload("getRemoteControllerInfo") gives an object with method
	 * "getRemoteControllerInfo", params [], id 1 and version "1.0". Returns null if the JSON
	 * cannot be built.
	 */
	private String buildJSONPayload(String action, JSONArray params) {
		try {
			JSONObject payload = new JSONObject();
			payload.put("method", action);
			if (params == null) { payload.put("params", new JSONArray()); } else {
				payload.put("params", params);
			}
			payload.put("id", 1);
			payload.put("version", "1.0");
			return new String(payload.toString().getBytes(StandardCharsets.UTF_8));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Builds params as two entries, a registration object with clientid, nickname and level, then
	 * an array holding one {"value":"yes","function":"WOL"} object, wrapped by buildJSONPayload
	 * under method actRegister. The same body serves the first probe, the PIN request and the
	 * disconnect request; only the headers differ.
	 */
	private String buildPairingPayload() {
		try {
			JSONObject registration = new JSONObject();
			registration.put("clientid", Util.uniqueID());
			registration.put("nickname", "Sonyfy");
			registration.put("level", "private");
			JSONObject func = new JSONObject();
			func.put("value", "yes");
			func.put("function", "WOL");
			JSONArray registration_options = new JSONArray();
			registration_options.put(func);
			JSONArray params = new JSONArray();
			params.put(registration);
			params.put(registration_options);
			return buildJSONPayload("actRegister", params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Null on a JSON failure; sendCommand then sends the POST with no body because it only
		// attaches a non-null payload.
		return null;
	}

	/**
	 * Builds a POST to /sony/accessControl at the description's IP address carrying the
	 * registration payload; the caller must call send on the result.
	 */
	private <T> ServiceCommand<ResponseListener<T>> buildCommand(final String pinCode, ResponseListener<T> listener,
			boolean setAuthHeader) {
		String message = buildPairingPayload();

		String target = new StringBuilder("http://")
				.append(this.getServiceDescription().getIpAddress())
				.append("/sony/accessControl")
				.toString();

		ServiceCommand<ResponseListener<T>> command = new ServiceCommand<ResponseListener<T>>(
				SonyService.this, target, message, listener);

		command.setHttpMethod("POST");
		if (setAuthHeader) {
			// The user name is left empty and the PIN is the password. Example: PIN "1234" gives
			// ":1234", encoded as "OjEyMzQ=", so the header reads "Basic OjEyMzQ=".
			String strToEncode = SonyService.combineStrings(":", pinCode);
			StringBuilder value = new StringBuilder();
			value.append("Basic ");
			// NO_WRAP keeps the encoded text on one line, without a trailing newline.
			String encodedString = Base64.encodeToString(strToEncode.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
			value.append(encodedString);
			command.setHeader("Authorization", value.toString());
			// keep-alive is only requested on the authenticated PIN request.
			command.setHeader("Connection", "keep-alive");
		}
		return command;
	}

	@Override
	public void sendPairingKey(String pinCode) {
		// A null or empty PIN fails at once without any request, and cancelPairing also clears the
		// shared cookies.
		if (pinCode == null || pinCode.length() == 0) {
			onConnectFail("User has entered empty pairing pin code");
			cancelPairing();
			return;
		}
		// Marks the PIN as in flight, even if the 401 path has not run before.
		state = State.PAIRING;
		ResponseListener<Object> responseListener = new ResponseListener<Object>() {
			@Override
			public void onSuccess(Object object) {
				// onConnectSucceeded already calls fetchLookupInfo, so this path requests the key
				// list twice; both replies write into the same map by name.
				state = State.PAIRED;
				onConnectSucceeded();
				fetchLookupInfo();
			}

			@Override
			public void onError(ServiceCommandError error) {
				// Any error, including a network failure with code 0, reports the fixed pairing
				// message, then cancelPairing clears the shared cookies.
				onConnectFail(SONY_ERROR_CONNECT_DURING_PAIRING);
				cancelPairing();
			}
		};
		buildCommand(pinCode, responseListener, true).send();
	}

	public void fetchLookupInfo() {
		getRemoteControllerCommands();
	}

	/**
	 * POSTs getRemoteControllerInfo to /sony/system and turns the reply into registeredKeys;
	 * reportConnected runs only when parsing succeeds, and every failure goes to onConnectFail.
	 */
	private void getRemoteControllerCommands() {
		String message = buildJSONPayload("getRemoteControllerInfo");

		String target = new StringBuilder("http://")
				.append(this.getServiceDescription().getIpAddress())
				.append("/sony/system")
				.toString();

		ServiceCommand<ResponseListener<Object>> command = new ServiceCommand<ResponseListener<Object>>(
				SonyService.this, target, message, new ResponseListener<Object>() {
					@Override
					public void onSuccess(Object object) {
						try {
							JSONObject jsonObject = new JSONObject((String) object);
							JSONArray array = jsonObject.getJSONArray("result");
							// The TV's reply is expected to hold the command list at index 1 of
							// "result". Any other shape is caught below and fails the connection.
							JSONArray commands = (JSONArray) array.get(1);
							for (int i = 0; i < commands.length(); i++) {
								JSONObject keyCode = commands.getJSONObject(i);
								// Names are upper-cased: an entry named "Home" is stored as
								// "HOME". A repeated name keeps the last value, and entries from
								// earlier loads are kept unless overwritten.
								getRegisteredKeys().put(keyCode.getString("name").toUpperCase(), keyCode.getString("value"));
							}
							// Reached only after every entry was stored; a bad entry part way
							// through aborts the loop, keeping the entries already added.
							reportConnected(true);
						} catch (Exception e) {
							e.printStackTrace();
							onConnectFail(e.getMessage());
						}
					}

					@Override
					public void onError(ServiceCommandError error) {
						onConnectFail(error.getMessage());
					}
				});
		command.setHttpMethod("POST");
		command.send();
	}

	@Override
	public CapabilityPriorityLevel getPriorityLevel(Class<? extends CapabilityMethods> clazz) {
		// TVControl shares the media-control level, HIGH; any class not listed is NOT_SUPPORTED.
		if (clazz.equals(PowerControl.class)) {
			return getPowerControlCapabilityLevel();
		} else if (clazz.equals(KeyControl.class)) {
			return getKeyControlCapabilityLevel();
		} else if (clazz.equals(MediaControl.class)) {
			return getMediaControlCapabilityLevel();
		} else if (clazz.equals(TVControl.class)) {
			return getMediaControlCapabilityLevel();
		} else if (clazz.equals(VolumeControl.class)) {
			return getVolumeControlCapabilityLevel();
		}
		return CapabilityPriorityLevel.NOT_SUPPORTED;
	}

	@Override
	public void sendCommand(final ServiceCommand<?> command) {
		// The whole exchange runs off the calling thread, and each outcome is handed to the
		// command's listener through Util.postSuccess or Util.postError.
		Util.runInBackground(new Runnable() {
			@Override
			public void run() {
				Object object = command.getPayload();
				try {
					HttpConnection connection = HttpConnection.newInstance(URI.create(command.getTarget()));
					if ("POST".equalsIgnoreCase(command.getHttpMethod())) {
						// A body and Content-Length are only set for POST with a non-null payload;
						// the other methods only pick the HTTP verb.
						if (object != null) {
							connection.setHeader("Content-Length", String.valueOf(object.toString().length()));
							connection.setPayload(object.toString());
						}
						connection.setMethod(HttpConnection.Method.POST);
					} else if (command.getHttpMethod().equalsIgnoreCase("DELETE")) {
						connection.setMethod(HttpConnection.Method.DELETE);
					} else if ("GET".equalsIgnoreCase(command.getHttpMethod())) {
						connection.setMethod(HttpConnection.Method.GET);
					} else if ("PUT".equalsIgnoreCase(command.getHttpMethod())) {
						connection.setMethod(HttpConnection.Method.PUT);
					}
					// Command headers such as Authorization and SOAPACTION are copied after the
					// method is chosen.
					HashMap<String, String> headers = command.getHeaders();
					if (!headers.isEmpty()) {
						for (String key : headers.keySet()) {
							connection.setHeader(key, headers.get(key));
						}
					}
					CookieManager manager = cookieManager;

					// Every stored cookie is joined with ";", e.g. stored cookies a=1 and b=2
					// become the header value "a=1;b=2"; with an empty store no Cookie header is
					// sent.
					if (manager.getCookieStore().getCookies().size() > 0) {
						connection.setHeader("Cookie", TextUtils.join(";", manager.getCookieStore().getCookies()));
					}
					connection.execute();
					final int code = connection.getResponseCode();
					// Read before the status check, so cookies from error replies other than 500
					// are also recorded.
					final String cookie = connection.getResponseHeader("Set-Cookie");
					if (code != 500) {
						// Updates the static cookie on every non-500 reply, setting it to null
						// when the reply has no Set-Cookie header.
						setCookie(cookie);
					}
					if (cookie != null) {
						// Only the first cookie parsed from the header is stored, with a null URI,
						// so it is not tied to a host and is sent on later requests to any target.
						HttpCookie cookies = HttpCookie.parse(cookie).get(0);
						manager.getCookieStore().add(null, cookies);
					}
					// Only 200 counts as success; any other code goes to onError through
					// ServiceCommandError.getError, which is how the probe's 401 reaches the check
					// in togglePairingKeyOnTV.
					if (code == 200) {
						Util.postSuccess(command.getResponseListener(), connection.getResponseString());
					} else {
						Util.postError(command.getResponseListener(), ServiceCommandError.getError(code));
					}
				} catch (IOException e) {
					e.printStackTrace();
					// Network failures use code 0, so togglePairingKeyOnTV treats them as a
					// connect failure rather than a PIN prompt.
					Util.postError(command.getResponseListener(), new ServiceCommandError(0, e.getMessage(), null));
				}
			}
		});
	}

	@Override
	public void onClose() {
		// The listener is notified later on the UI thread, while state is reset at once on the
		// calling thread.
		Util.runOnUI(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onDisconnect(SonyService.this, null);
				}
			}
		});
		state = State.INITIAL;
	}

	@Override
	public void onError(Exception error) {}

	@Override
	public void onPairingRequired() {
		Util.runOnUI(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onPairingRequired(SonyService.this, pairingType, null);
				}
			}
		});
	}

	@Override
	public void onConnectFail(final String error) {
		// The failure is posted to the UI thread; the reset to INITIAL below happens before the
		// listener sees it.
		Util.runOnUI(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onConnectionFailure(SonyService.this, new Error(error));
				}
			}
		});
		state = State.INITIAL;
	}

	@Override
	public void onConnectSucceeded() {
		// After registration, connecting continues by loading the key list;
		// getRemoteControllerCommands reports the connection.
		fetchLookupInfo();
	}

	@Override
	public KeyControl getKeyControl() {
		return this;
	}

	@Override
	public CapabilityPriorityLevel getKeyControlCapabilityLevel() {
		return CapabilityMethods.CapabilityPriorityLevel.HIGH;
	}

	@Override
	public MediaControl getMediaControl() {
		return this;
	}

	@Override
	public CapabilityPriorityLevel getMediaControlCapabilityLevel() {
		return CapabilityMethods.CapabilityPriorityLevel.HIGH;
	}

	@Override
	public PowerControl getPowerControl() {
		return this;
	}

	@Override
	public CapabilityPriorityLevel getPowerControlCapabilityLevel() {
		return CapabilityMethods.CapabilityPriorityLevel.HIGH;
	}

	@Override
	public TVControl getTVControl() {
		return null;
	}

	@Override
	public CapabilityPriorityLevel getTVControlCapabilityLevel() {
		return null;
	}

	public CapabilityPriorityLevel getVolumeControlCapabilityLevel() {
		return CapabilityMethods.CapabilityPriorityLevel.HIGH;
	}

	@Override
	public void next(ResponseListener<Object> listener) {
		sendKeyCode(VSPPKeyCode.SKIP_FORWARD, listener);
	}

	@Override
	public void previous(ResponseListener<Object> listener) {
		sendKeyCode(VSPPKeyCode.SKIP_BACKWARD, listener);
	}

	@Override
	public void powerOff(ResponseListener<Object> listener) {
		sendKeyCode(VSPPKeyCode.POWER, listener);
	}

	@Override
	public void powerOn(ResponseListener<Object> listener) {
		sendKeyCode(VSPPKeyCode.POWER_ON, listener);
	}

	@Override
	public void getPlayState(PlayStateListener listener) {

	}

	@Override
	public ServiceSubscription<PlayStateListener> subscribePlayState(PlayStateListener listener) {
		return null;
	}

	@Override
	public void getDuration(DurationListener listener) {

	}

	@Override
	public void getPosition(PositionListener listener) {

	}

	@Override
	public void seek(long position, ResponseListener<Object> listener) {
		// Seeking is not available over key presses, so the listener always gets a not-supported
		// error.
		Util.postError(listener, ServiceCommandError.notSupported());
	}

	@Override
	public void play(ResponseListener<Object> listener) {
		sendKeyCode(VSPPKeyCode.PLAY, listener);
	}

	@Override
	public void pause(ResponseListener<Object> listener) {
		sendKeyCode(VSPPKeyCode.PAUSE, listener);
	}

	@Override
	public void stop(ResponseListener<Object> listener) {
		sendKeyCode(VSPPKeyCode.STOP, listener);
	}

	@Override
	public void rewind(ResponseListener<Object> listener) {
		sendKeyCode(VSPPKeyCode.REWIND, listener);
	}

	@Override
	public void fastForward(ResponseListener<Object> listener) {
		sendKeyCode(VSPPKeyCode.FAST_FORWARD, listener);
	}

	@Override
	public void sendKeyCode(KeyCode keyCode, ResponseListener<Object> listener) {}

	@Override
	public void sendUniversalKeyCode(VSPPKeyCode keyCode, ResponseListener<Object> listener) {
		// keyCode is statically a VSPPKeyCode, so this resolves to the VSPPKeyCode overload below,
		// not the KeyCode one.
		this.sendKeyCode(keyCode, listener);
	}

	/**
	 * Looks up a key in two steps: the VSPPKeyCode picks a SonyVirtualKeyCodes entry, whose
	 * getCode is then looked up in registeredKeys. Example: PLAY looks up
	 * SonyVirtualKeyCodes.PLAY.getCode(), and a hit sends that TV code; a lookup only hits when
	 * getCode matches an upper-cased name the TV listed.
	 */
	public void sendKeyCode(VSPPKeyCode rcKeyCode, ResponseListener<Object> listener) {
		String keyCode = null;
		switch (rcKeyCode) {
			case POWER:
				keyCode = SonyVirtualKeyCodes.POWER.getCode();
				break;
			case POWER_ON:
				keyCode = SonyVirtualKeyCodes.POWER_ON.getCode();
				break;
			case NUM_0:
				keyCode = SonyVirtualKeyCodes.NUMBER_0.getCode();
				break;
			case NUM_1:
				keyCode = SonyVirtualKeyCodes.NUMBER_1.getCode();
				break;
			case NUM_2:
				keyCode = SonyVirtualKeyCodes.NUMBER_2.getCode();
				break;
			case NUM_3:
				keyCode = SonyVirtualKeyCodes.NUMBER_3.getCode();
				break;
			case NUM_4:
				keyCode = SonyVirtualKeyCodes.NUMBER_4.getCode();
				break;
			case NUM_5:
				keyCode = SonyVirtualKeyCodes.NUMBER_5.getCode();
				break;
			case NUM_6:
				keyCode = SonyVirtualKeyCodes.NUMBER_6.getCode();
				break;
			case NUM_7:
				keyCode = SonyVirtualKeyCodes.NUMBER_7.getCode();
				break;
			case NUM_8:
				keyCode = SonyVirtualKeyCodes.NUMBER_8.getCode();
				break;
			case NUM_9:
				keyCode = SonyVirtualKeyCodes.NUMBER_9.getCode();
				break;
			case NUMBER_11:
				keyCode = SonyVirtualKeyCodes.NUMBER_11.getCode();
				break;
			case NUMBER_12:
				keyCode = SonyVirtualKeyCodes.NUMBER_12.getCode();
				break;
			case KEY_LEFT:
				keyCode = SonyVirtualKeyCodes.KEY_LEFT.getCode();
				break;
			case KEY_RIGHT:
				keyCode = SonyVirtualKeyCodes.KEY_RIGHT.getCode();
				break;
			case KEY_UP:
				keyCode = SonyVirtualKeyCodes.KEY_UP.getCode();
				break;
			case KEY_DOWN:
				keyCode = SonyVirtualKeyCodes.KEY_DOWN.getCode();
				break;
			case HOME:
				keyCode = SonyVirtualKeyCodes.HOME.getCode();
				break;
			case COMPONENT1:
				keyCode = SonyVirtualKeyCodes.COMPONENT1.getCode();
				break;
			case COMPONENT2:
				keyCode = SonyVirtualKeyCodes.COMPONENT2.getCode();
				break;
			case HDMI1:
				keyCode = SonyVirtualKeyCodes.HDMI1.getCode();
				break;
			case ANALOG:
				// ANALOG is mapped to the ANALOGRGB1 entry.
				keyCode = SonyVirtualKeyCodes.ANALOGRGB1.getCode();
				break;
			case HDMI2:
				keyCode = SonyVirtualKeyCodes.HDMI2.getCode();
				break;
			case HDMI3:
				keyCode = SonyVirtualKeyCodes.HDMI3.getCode();
				break;
			case HDMI4:
				keyCode = SonyVirtualKeyCodes.HDMI4.getCode();
				break;
			case TOP_MENU:
				keyCode = SonyVirtualKeyCodes.TOP_MENU.getCode();
				break;
			case BACK:
				keyCode = SonyVirtualKeyCodes.BACK.getCode();
				break;
			case ENTER:
				keyCode = SonyVirtualKeyCodes.ENTER.getCode();
				break;
			case GUIDE:
				keyCode = SonyVirtualKeyCodes.GUIDE.getCode();
				break;
			case EXIT:
				keyCode = SonyVirtualKeyCodes.EXIT.getCode();
				break;
			case SOURCE:
				keyCode = SonyVirtualKeyCodes.SOURCE.getCode();
				break;
			case THREED:
				keyCode = SonyVirtualKeyCodes.THREED.getCode();
				break;
			case SUBTITLE:
				keyCode = SonyVirtualKeyCodes.SUBTITLE.getCode();
				break;
			case PLAY:
				keyCode = SonyVirtualKeyCodes.PLAY.getCode();
				break;
			case PAUSE:
				keyCode = SonyVirtualKeyCodes.PAUSE.getCode();
				break;
			case STOP:
				keyCode = SonyVirtualKeyCodes.STOP.getCode();
				break;
			case FAST_FORWARD:
				keyCode = SonyVirtualKeyCodes.FAST_FORWARD.getCode();
				break;
			case REWIND:
				keyCode = SonyVirtualKeyCodes.REWIND.getCode();
				break;
			case SKIP_FORWARD:
				keyCode = SonyVirtualKeyCodes.SKIP_FORWARD.getCode();
				break;
			case SKIP_BACKWARD:
				keyCode = SonyVirtualKeyCodes.SKIP_BACKWARD.getCode();
				break;
			case RECORD:
				keyCode = SonyVirtualKeyCodes.RECORD.getCode();
				break;
			case VOLUME_UP:
				keyCode = SonyVirtualKeyCodes.VOLUME_UP.getCode();
				break;
			case VOLUME_DOWN:
				keyCode = SonyVirtualKeyCodes.VOLUME_DOWN.getCode();
				break;
			case MUTE:
				keyCode = SonyVirtualKeyCodes.MUTE.getCode();
				break;
			case CHANNEL_UP:
				keyCode = SonyVirtualKeyCodes.CHANNEL_UP.getCode();
				break;
			case CHANNEL_DOWN:
				keyCode = SonyVirtualKeyCodes.CHANNEL_DOWN.getCode();
				break;
			case BLUE:
				keyCode = SonyVirtualKeyCodes.BLUE.getCode();
				break;
			case GREEN:
				keyCode = SonyVirtualKeyCodes.GREEN.getCode();
				break;
			case RED:
				keyCode = SonyVirtualKeyCodes.RED.getCode();
				break;
			case YELLOW:
				keyCode = SonyVirtualKeyCodes.YELLOW.getCode();
				break;
			case KEY_CURSOR_DOWN:
				keyCode = SonyVirtualKeyCodes.KEY_CURSOR_DOWN.getCode();
				break;
			case KEY_CURSOR_UP:
				keyCode = SonyVirtualKeyCodes.KEY_CURSOR_UP.getCode();
				break;
			case KEY_CURSOR_LEFT:
				keyCode = SonyVirtualKeyCodes.KEY_CURSOR_LEFT.getCode();
				break;
			case KEY_CURSOR_RIGHT:
				keyCode = SonyVirtualKeyCodes.KEY_CURSOR_RIGHT.getCode();
				break;
			case DPAD_CENTER:
				keyCode = SonyVirtualKeyCodes.DPAD_CENTER.getCode();
				break;
			case TV_RADIO:
				keyCode = SonyVirtualKeyCodes.TV_RADIO.getCode();
				break;
			case TV:
				keyCode = SonyVirtualKeyCodes.TV.getCode();
				break;
			case TV_INPUT:
				keyCode = SonyVirtualKeyCodes.TV_INPUT.getCode();
				break;
			case SYNC_MENU:
				keyCode = SonyVirtualKeyCodes.SYNC_MENU.getCode();
				break;
			case CLOSED_CAPTION:
				keyCode = SonyVirtualKeyCodes.CLOSED_CAPTION.getCode();
				break;
			case WIDE:
				keyCode = SonyVirtualKeyCodes.WIDE.getCode();
				break;
			case ACTIONMENU:
				keyCode = SonyVirtualKeyCodes.ACTIONMENU.getCode();
				break;
			case NETFLIX:
				keyCode = SonyVirtualKeyCodes.NETFLIX.getCode();
				break;
			case HELP:
				keyCode = SonyVirtualKeyCodes.HELP.getCode();
				break;
			case OPTIONS:
				keyCode = SonyVirtualKeyCodes.OPTIONS.getCode();
				break;
			case DIGITALTOGGLE:
				keyCode = SonyVirtualKeyCodes.DIGITALTOGGLE.getCode();
				break;
			case DIGITAL:
				keyCode = SonyVirtualKeyCodes.DIGITAL.getCode();
				break;
			case AUDIO:
				keyCode = SonyVirtualKeyCodes.AUDIO.getCode();
				break;
			case CONFIRM:
				keyCode = SonyVirtualKeyCodes.CONFIRM.getCode();
				break;
			case DISPLAY:
				keyCode = SonyVirtualKeyCodes.DISPLAY.getCode();
				break;
			case JUMP:
				keyCode = SonyVirtualKeyCodes.JUMP.getCode();
				break;
			case DUX:
				keyCode = SonyVirtualKeyCodes.DUX.getCode();
				break;
			case ONETOUCHVIEW:
				keyCode = SonyVirtualKeyCodes.ONETOUCHVIEW.getCode();
				break;
			default:
				// Unmapped key codes also send nothing; the listener gets not-supported.
				keyCode = null;
		}

		if (keyCode != null) {
			// A key the TV did not list in getRemoteControllerInfo is not sent either; the listener
			// gets not-supported.
			final String content = getRegisteredKeys().get(keyCode);
			if (content != null) {
				// The looked-up code becomes the IRCCCode element of a SOAP X_SendIRCC envelope.
				String msg = combineStrings("<?xml version=\"1.0\"?>" + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">" + "<s:Body>" + "<u:X_SendIRCC xmlns:u=\"urn:schemas-sony-com:service:IRCC:1\">" + "<IRCCCode>", content, "</IRCCCode>" + "</u:X_SendIRCC>" + "</s:Body>" + "</s:Envelope>");
				String target = new StringBuilder("http://")
						.append(this.getServiceDescription().getIpAddress())
						.append("/sony/IRCC")
						.toString();
				ServiceCommand<ResponseListener<Object>> command = new ServiceCommand<ResponseListener<Object>>(SonyService.this, target, new String(msg.getBytes(StandardCharsets.UTF_8)), listener);
				// The SOAPACTION value keeps its surrounding double quotes, and the command is a
				// POST to /sony/IRCC sent through sendCommand with the shared cookies.
				command.setHeader("SOAPACTION", "\"urn:schemas-sony-com:service:IRCC:1#X_SendIRCC\"");
				command.setHttpMethod("POST");
				command.send();
			} else {
				Util.postError(listener, ServiceCommandError.notSupported());
			}
		} else {
			Util.postError(listener, ServiceCommandError.notSupported());
		}
	}

	/*
	 * Join the given 2 string
	 */
	public static String combineStrings(String str1, String str2) {
		return str1 + str2;
	}

	/*
	 * Join the given 3 string
	 */
	public static String combineStrings(String str1, String str2, String str3) {
		return str1 + str2 + str3;
	}

	/**
	 * Never returns null; the map is created on the first call and shared by the loader and
	 * sendKeyCode.
	 */
	public HashMap<String, String> getRegisteredKeys() {
		if (registeredKeys == null) {
			registeredKeys = new HashMap<String, String>();
		}
		return registeredKeys;
	}

	@Override
	public void home(ResponseListener<Object> listener) {
		sendKeyCode(VSPPKeyCode.HOME, listener);
	}

	@Override
	public void up(ResponseListener<Object> listener) {
		sendKeyCode(VSPPKeyCode.KEY_UP, listener);
	}

	@Override
	public void down(ResponseListener<Object> listener) {
		sendKeyCode(VSPPKeyCode.KEY_DOWN, listener);
	}

	@Override
	public void left(ResponseListener<Object> listener) {
		sendKeyCode(VSPPKeyCode.KEY_LEFT, listener);
	}

	@Override
	public void right(ResponseListener<Object> listener) {
		sendKeyCode(VSPPKeyCode.KEY_RIGHT, listener);
	}

	@Override
	public void ok(ResponseListener<Object> listener) {
		sendKeyCode(VSPPKeyCode.CONFIRM, listener);
	}

	@Override
	public void back(ResponseListener<Object> listener) {
		sendKeyCode(VSPPKeyCode.BACK, listener);
	}

	public void info(ResponseListener<Object> listener) {
		// VSPPKeyCode.INFO has no case in sendKeyCode, so the listener gets a not-supported error.
		sendKeyCode(VSPPKeyCode.INFO, listener);
	}

	public void volumeUp(ResponseListener<Object> listener) {
		// Volume keys go through registeredKeys like any other key, so they only work when the TV
		// listed them.
		sendKeyCode(VSPPKeyCode.VOLUME_UP, listener);
	}

	public void volumeDown(ResponseListener<Object> listener) {
		sendKeyCode(VSPPKeyCode.VOLUME_DOWN, listener);
	}

	public void volumeMute(ResponseListener<Object> listener) {
		sendKeyCode(VSPPKeyCode.MUTE, listener);
	}

	@Override
	public void channelUp(ResponseListener<Object> listener) {
		sendKeyCode(VSPPKeyCode.CHANNEL_UP, listener);
	}

	@Override
	public void channelDown(ResponseListener<Object> listener) {
		sendKeyCode(VSPPKeyCode.CHANNEL_DOWN, listener);
	}

	@Override
	public void getChannelList(ChannelListListener listener) {

	}

	@Override
	public void setChannel(ChannelInfo channelInfo, ResponseListener<Object> listener) {

	}

	@Override
	public void get3DEnabled(State3DModeListener listener) {

	}

	@Override
	public ServiceSubscription<State3DModeListener> subscribe3DEnabled(State3DModeListener listener) {
		return null;
	}

	@Override
	public void set3DEnabled(boolean isEnable, ResponseListener<Object> listener) {

	}

	@Override
	public void getCurrentChannel(ChannelListener listener) {

	}

	@Override
	public ServiceSubscription<ChannelListener> subscribeCurrentChannel(ChannelListener listener) {
		return null;
	}

	@Override
	public void getProgramInfo(ProgramInfoListener listener) {

	}

	@Override
	public ServiceSubscription<ProgramInfoListener> subscribeProgramInfo(ProgramInfoListener listener) {
		return null;
	}

	@Override
	public void getProgramList(ProgramListListener listener) {

	}

	@Override
	public ServiceSubscription<ProgramListListener> subscribeProgramList(ProgramListListener listener) {
		return null;
	}

	/**
	 * The pairing lifecycle; only PAIRED counts as connected.
	 */
	public enum State {
		INITIAL, PAIRING, PAIRED
	}

}
