// Stand-in for the auto image slider's page animations, because that library is not served here.
package com.smarteist.autoimageslider

/**
 * Only one animation here; the library defines many.
 */
enum class SliderAnimations { SIMPLETRANSFORMATION }
