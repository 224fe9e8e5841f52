/* The quantizing build's convolutions with relu and pooling, plain and depthwise */

vx_status vxcCreateConvolutionReluPoolingLayer(void *node_info)
{
    return vxcCreateConvolutionReluPooling(node_info, vx_false_e);
}

void vxcReleaseConvolutionReluPoolingLayer(void **node_info)
{
    vxcReleaseConvolutionReluPooling(node_info);
}

vx_status vxcCreateDepthwiseConvolutionReluPoolingLayer(void *node_info)
{
    return vxcCreateConvolutionReluPooling(node_info, vx_true_e);
}

void vxcReleaseDepthwiseConvolutionReluPoolingLayer(void **node_info)
{
    vxcReleaseConvolutionReluPooling(node_info);
}
