/*
 * Wraps composable content in MaterialTheme with its default styling.
 */
package com.example.collecttelemetry.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun CollectTelemetryTheme(content: @Composable () -> Unit) = MaterialTheme(content = content)
