/*
 * Registration entry point where the user picks an account role; each button opens
 * RegisterPhoneActivity with a "role" extra that is carried through to the final register call.
 */
package cn.ixnoto.youchu.dengl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.ixnoto.youchu.R;
import cn.ixnoto.youchu.config.Config;

public class RegisterTypeActivity extends Activity {
	
	private Button normalButton;
	private Button agencyButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ui);
		
		normalButton = (Button) findViewById(R.id.normal);
		agencyButton = (Button) findViewById(R.id.agency);
		
		normalButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(RegisterTypeActivity.this, RegisterPhoneActivity.class);
        		// The role constant chosen here travels via RegisterPhoneActivity into
        		// RegisterPasswordActivity and is sent to RestClient.register.
        		intent.putExtra("role", Config.ROLE_NORMAL);
				RegisterTypeActivity.this.startActivity(intent);
			}
		});
		
		agencyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(RegisterTypeActivity.this, RegisterPhoneActivity.class);
        		intent.putExtra("role", Config.ROLE_AGENCY);
				RegisterTypeActivity.this.startActivity(intent);
			}
		});
	}
}
