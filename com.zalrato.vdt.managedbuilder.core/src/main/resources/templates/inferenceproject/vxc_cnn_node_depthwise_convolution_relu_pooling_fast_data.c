/* A depthwise convolution with relu and pooling on converted weights and biases (weight_bias): only the SDK reads
   their form, see vxcLoadWeightsBiasesParameter */

vx_status vxcCreateDepthwiseConvolutionReluPoolingLayer(void *node_info)
{
    return VX_ERROR_NOT_SUPPORTED;
}

void vxcReleaseDepthwiseConvolutionReluPoolingLayer(void **node_info)
{
    vxcReleaseConvolutionReluPooling(node_info);
}
