/*
 * Screen with four check boxes for test environment, account test mode, CN account and payment
 * sandbox. Initial states come from AppConfig's debug flag or fixed values, and every toggle
 * republishes all four states together as two Bundles on the AccountShellEgg and PaymentShellEgg
 * channels, so listeners receive the full current set rather than only the changed box. Only the
 * test-environment box also calls ShellEggConfig.
 */
package com.pelnemex.common.business.utils.shell

import android.os.Bundle
import android.widget.CheckBox
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.pelnemex.common.business.R
import com.pelnemex.common.business.api.AppConfig
import com.pelnemex.common.event.LiveEventBus

class EggShellActivity : ComponentActivity() {

    private fun initView() {
        // The !! asserts the layout contains every id; a missing view throws when the screen
        // opens.
        val tvBack = findViewById<TextView>(R.id.tv_back)!!
        val cbTestEnv = findViewById<CheckBox>(R.id.cb_test_env)!!
        val cbAccountTestModel = findViewById<CheckBox>(R.id.cb_account_test_model)!!
        val cbAccountCN = findViewById<CheckBox>(R.id.cb_account_cn)!!
        val cbPaymentSandBox = findViewById<CheckBox>(R.id.cb_payment_sandbox)!!
        tvBack.setOnClickListener {
            finish()
        }

        // States are set before listeners are attached, so opening the screen posts no events.
        cbTestEnv.isChecked = AppConfig.meta().isDebug
        cbAccountTestModel.isChecked = false
        cbAccountCN.isChecked = true
        cbPaymentSandBox.isChecked = AppConfig.meta().isDebug
        cbTestEnv.setOnCheckedChangeListener { buttonView, isChecked ->
            ShellEggConfig.setDebugModel(isChecked)
            sendEvent(cbTestEnv,cbAccountTestModel,cbAccountCN,cbPaymentSandBox)
        }


        cbAccountTestModel.setOnCheckedChangeListener { buttonView, isChecked ->
            sendEvent(cbTestEnv,cbAccountTestModel,cbAccountCN,cbPaymentSandBox)
        }
        cbAccountCN.setOnCheckedChangeListener { buttonView, isChecked ->
            sendEvent(cbTestEnv,cbAccountTestModel,cbAccountCN,cbPaymentSandBox)
        }

        cbPaymentSandBox.setOnCheckedChangeListener { buttonView, isChecked ->
            sendEvent(cbTestEnv,cbAccountTestModel,cbAccountCN,cbPaymentSandBox)
        }
    }

    /**
     * Reads each box's state at call time, so the event reflects the box just toggled as well as
     * the others.
     */
    private fun sendEvent(cbTestEnv:CheckBox,cbAccountTestModel:CheckBox,cbAccountCN:CheckBox,cbPaymentSandBox:CheckBox){
        val accountBundle = Bundle()
        // isTest goes to both channels, taken from the same test-environment box.
        accountBundle.putBoolean("isTest",cbTestEnv.isChecked)
        accountBundle.putBoolean("isEggControl",cbAccountTestModel.isChecked)
        accountBundle.putBoolean("isCN",cbAccountCN.isChecked)

        val paymentBundle=Bundle()
        paymentBundle.putBoolean("isTest",cbTestEnv.isChecked)
        paymentBundle.putBoolean("isSandBox",cbPaymentSandBox.isChecked)
        LiveEventBus.get().with("AccountShellEgg").postValue(accountBundle)
        LiveEventBus.get().with("PaymentShellEgg").postValue(paymentBundle)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_business__activity_shell_egg)
        initView()
    }
}
