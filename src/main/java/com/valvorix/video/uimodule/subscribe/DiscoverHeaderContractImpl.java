/*
 * Declares an empty implementation of DiscoverHeaderContract, whose interfaces are all nested.
 */
package com.valvorix.video.uimodule.subscribe;

class DiscoverHeaderContractImpl implements DiscoverHeaderContract {
}
