/**
 * Marks parameters in this package as non-null unless they are annotated otherwise.
 */
@ParametersAreNonnullByDefault
package com.valvorix.video;

import javax.annotation.ParametersAreNonnullByDefault;
