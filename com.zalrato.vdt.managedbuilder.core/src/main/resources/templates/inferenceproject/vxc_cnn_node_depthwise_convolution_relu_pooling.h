/* A depthwise convolution with relu and pooling (depthwise_convolution_relu_pooling_info_t) */
vx_status vxcCreateDepthwiseConvolutionReluPoolingLayer(void *node_info);
void vxcReleaseDepthwiseConvolutionReluPoolingLayer(void **node_info);
