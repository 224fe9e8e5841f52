/* A convolution with relu and pooling (convolution_relu_pooling_info_t); the quantizing build declares the depthwise one here too */
vx_status vxcCreateConvolutionReluPoolingLayer(void *node_info);
void vxcReleaseConvolutionReluPoolingLayer(void **node_info);

vx_status vxcCreateDepthwiseConvolutionReluPoolingLayer(void *node_info);
void vxcReleaseDepthwiseConvolutionReluPoolingLayer(void **node_info);
