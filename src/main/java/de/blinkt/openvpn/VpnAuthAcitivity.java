/*
 * Reads connection details from the launching intent and asks for VPN permission through
 * VpnService.prepare. It then starts a config-based VPN or a proxy, depending on proxy_type, and
 * closes itself. If permission is already held, the connection starts at once.
 */
package de.blinkt.openvpn;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.os.RemoteException;

public class VpnAuthAcitivity extends Activity{

	private int proxyType;
	private String remoteIp;

	private String userName;
	private String userPassword;
	private String configText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		proxyType = getIntent().getIntExtra("proxy_type", 0);
		remoteIp = getIntent().getStringExtra("remote_ip");
		userName = getIntent().getStringExtra("user_name");
		userPassword = getIntent().getStringExtra("user_pwd");
		// Only type 1 reads a config, so configText stays null for other types.
		if(proxyType == 1){
			configText = getIntent().getStringExtra("config");
		}
		prepareVpn();
	}

	private void prepareVpn() {
		// Checking permission for VPN Service
		Intent intent = VpnService.prepare(this);
		if (intent != null) {
			startActivityForResult(intent, 0);
		} else {
			startVpnConnection();
			finish();
		}
	}

	/**
	 * Result of the permission request
	 */
	@Override
	protected void onActivityResult(int request, int result, Intent data) {
		super.onActivityResult(request, result, data);
		if (result == RESULT_OK) {
			startVpnConnection();
		}
		// The activity finishes whether permission was granted or refused, and a refusal starts
		// nothing.
		finish();
	}

	private void startVpnConnection(){
		// Types other than 1 and 2 start nothing, including the default 0 used when the extra is
		// missing.
		if(proxyType == 1){
			try{
				ConfigLauncher.startVpn(this, 
						configText, remoteIp, 
						userName, userPassword);
			} catch (RemoteException e) {
			}
		}else if(proxyType == 2){
			ProxyManager.getInstance().startProxy(
					remoteIp, 
					userName, userPassword);
		}
	}

}
