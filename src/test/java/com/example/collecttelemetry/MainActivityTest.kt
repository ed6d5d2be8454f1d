/*
 * Launches the app's launcher activity under Robolectric and checks the screen as one string,
 * built by joining every text node's first text. Each test waits for the status line plus an
 * expected response, sometimes after setting build fields or replacing the activity's content.
 */
package com.example.collecttelemetry

import android.content.Context
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsProperties.Text
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario.launch
import androidx.test.core.app.ApplicationProvider.getApplicationContext
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * The `!!` throws if the package has no launcher intent.
     */
    private fun start() = getApplicationContext<Context>().run {
        launch<MainActivity>(packageManager.getLaunchIntentForPackage(packageName)!!)
    }

    /**
     * An empty substring matches every node that has text.
     */
    private fun screen() =
        rule.onAllNodes(hasText("", true)).fetchSemanticsNodes().joinToString("\n") { it.config[Text][0].text }

    /**
     * The response begins with a newline to form further lines; an empty response requires the
     * status line to be the only text.
     */
    private fun waitFor(response: String) = rule.waitUntil { screen() == "Gathering Telemetry...$response" }

    @Test fun startShowsStatusLineThenTelemetry() {
        start()
        rule.waitUntil { screen().startsWith("Gathering Telemetry...\n") }
        println(screen().prependIndent("screen: "))
    }

    @Test fun showsGatheredTelemetry() {
        // Set before start() so the gathered Manufacturer and Model lines show these values.
        ShadowBuild.setManufacturer("Acme")
        ShadowBuild.setModel("Probe 7")
        start()
        waitFor("\nManufacturer: Acme\nModel: Probe 7\nAndroid: 15\nSDK: 35")
    }

    @Test fun previewShowsSampleResponse() {
        start().onActivity { it.setContent { GreetingPreview() } }
        waitFor("\nSample Response")
    }

    @Test fun onlyStatusLineUntilResponse() {
        // Given a newly built view model, the screen should show the status line alone.
        start().onActivity { it.setContent { Greeting(telemetryViewModel = TelemetryViewModel()) } }
        waitFor("")
    }
}
