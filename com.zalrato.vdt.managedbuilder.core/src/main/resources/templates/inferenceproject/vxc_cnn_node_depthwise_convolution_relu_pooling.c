/* A depthwise convolution on the CPU, with relu and pooling (OpenVX) */

vx_status vxcCreateDepthwiseConvolutionReluPoolingLayer(void *node_info)
{
    return vxcCreateConvolutionReluPooling(node_info, vx_true_e);
}

void vxcReleaseDepthwiseConvolutionReluPoolingLayer(void **node_info)
{
    vxcReleaseConvolutionReluPooling(node_info);
}
