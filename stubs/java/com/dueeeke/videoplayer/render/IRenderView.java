// Stand-in for DKVideoPlayer 3.x com.dueeeke.videoplayer.render.IRenderView: the surface a VideoView
// shows its video on. No frames are drawn here, so it is only the view put under the controller.
package com.dueeeke.videoplayer.render;

import android.view.View;

public interface IRenderView {

    View getView();
}
