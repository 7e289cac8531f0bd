/*
 * Subclasses FileProvider with an empty body, so it behaves exactly as FileProvider.
 */
package com.calderio.lty.util;

import androidx.core.content.FileProvider;

public class DemoFileProvider extends FileProvider {
}
