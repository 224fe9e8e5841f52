/* A convolution with relu and pooling (OpenVX) */

vx_status vxcCreateConvolutionReluPoolingLayer(void *node_info)
{
    return vxcCreateConvolutionReluPooling(node_info, vx_false_e);
}

void vxcReleaseConvolutionReluPoolingLayer(void **node_info)
{
    vxcReleaseConvolutionReluPooling(node_info);
}
