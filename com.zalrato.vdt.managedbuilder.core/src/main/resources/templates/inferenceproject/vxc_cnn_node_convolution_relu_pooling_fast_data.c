/* A convolution with relu and pooling on converted weights and biases (weight_bias): only the SDK reads
   their form, see vxcLoadWeightsBiasesParameter */

vx_status vxcCreateConvolutionReluPoolingLayer(void *node_info)
{
    return VX_ERROR_NOT_SUPPORTED;
}

void vxcReleaseConvolutionReluPoolingLayer(void **node_info)
{
    vxcReleaseConvolutionReluPooling(node_info);
}
