package com.elvavan.cnmeach.common.view.gifplayer;

public class GifMovieView {
}
