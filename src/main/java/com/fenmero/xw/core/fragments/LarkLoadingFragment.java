/*
 * Fragment base whose subclasses must implement starting and stopping both a loading indicator and
 * pull-to-refresh.
 */
package com.fenmero.xw.core.fragments;

abstract public class LarkLoadingFragment extends LarkFragment {

    abstract public void showLoading();

    abstract public void hideLoading();

    abstract public void pullRefresh();

    abstract public void stopRefresh();
}
