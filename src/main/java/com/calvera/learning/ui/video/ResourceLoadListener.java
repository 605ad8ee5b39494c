/*
 * Handles the reply to a resource load: on success the parsed LearningResource is stored in the
 * presenter and bound, which sets up the video and questions; on failure the server's message is
 * shown.
 */
package com.calvera.learning.ui.video;

import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.learning.model.entity.LearningResource;

/**
 * 资源加载完成监听器。
 */

public final class ResourceLoadListener extends NetResponseListener {

    final LearningVideoPresenter presenter;

    public ResourceLoadListener(LearningVideoPresenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public void onSuccess(JSONResultO json) {
        presenter.learningResource = json.getObject(LearningResource.class);
        presenter.bindResource(presenter.learningResource);
    }

    @Override
    public void onFailed(JSONResultO json) {
        presenter.view.showMessage(json.getMessage());
    }
}
