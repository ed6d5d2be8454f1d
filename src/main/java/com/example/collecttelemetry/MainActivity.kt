/*
 * Shows the device's build details on screen. onCreate sets a Compose UI that observes the view
 * model's LiveData, then starts a background thread that posts a text summary of manufacturer,
 * model, Android release and SDK level. Greeting recomposes when that value arrives; until then
 * only the heading is visible.
 */
package com.example.collecttelemetry

import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.example.collecttelemetry.ui.theme.CollectTelemetryTheme
import kotlin.concurrent.thread

class MainActivity : ComponentActivity() {
    /**
     * The delegate is lazy and keeps one instance for this activity across configuration changes.
     */
    private val telemetryViewModel by viewModels<TelemetryViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            CollectTelemetryTheme {
                Greeting(telemetryViewModel = telemetryViewModel)
            }
        }
        // This can run off the main thread because setResponseData uses postValue.
        thread {
            telemetryViewModel.setResponseData(
                "Manufacturer: ${Build.MANUFACTURER}\nModel: ${Build.MODEL}\n" +
                    "Android: ${Build.VERSION.RELEASE}\nSDK: ${Build.VERSION.SDK_INT}"
            )
        }
    }
}

@Composable
fun Greeting(modifier: Modifier = Modifier, telemetryViewModel: TelemetryViewModel) {
    // observeAsState yields null until a value has been posted.
    val response by telemetryViewModel.getResponseData().observeAsState()

    Column(modifier = modifier
        .padding(16.dp)
        .verticalScroll(rememberScrollState())) {
        Text("Gathering Telemetry...")
        // While response is null, only the heading is shown.
        response?.let {
            Text(it)
        }
    }
}

@Preview(showBackground = true)
@Composable
fun GreetingPreview() {
    // Built directly because a preview has no activity to supply one.
    val telemetryViewModel = TelemetryViewModel()
    telemetryViewModel.setResponseData("Sample Response") // Simulating data for preview

    CollectTelemetryTheme {
        Greeting(modifier = Modifier, telemetryViewModel = telemetryViewModel)
    }
}
