/* A fully connected layer with a relu where has_relu (OpenVX) */

vx_status vxcCreateFullyConnectedReluLayer(void *node_info)
{
    fully_connected_relu_info_t *info = node_info;
    vx_status status;
    vx_size dims[NN_TENSOR_MAX_DIMENSION], num_dims = vxcTensorDims(info->input, dims);

    /* ofm outputs for each item of the input's outermost dimension */
    dims[1] = num_dims > 1 ? dims[num_dims - 1] : 1;
    dims[0] = info->ofm;
    num_dims = num_dims > 1 ? 2 : 1;
    info->stage[0] = vxcCreateOutputTensor(info->graph, info->has_relu ? NULL : &info->tensor_split_info, &info->output_format,
        num_dims, dims, info->output_layer && !info->has_relu);
    info->node[0] = vxFullyConnectedLayer(info->graph, info->input, info->weight, info->bias, info->overflow_policy,
        info->rounding_policy, info->stage[0]);
    info->output = info->stage[0];
    status = vxGetStatus((vx_reference)info->node[0]);
    if (status != VX_SUCCESS || !info->has_relu)
        return status;
    info->output = info->stage[1] = vxcCreateOutputTensor(info->graph, &info->tensor_split_info, &info->output_format, num_dims, dims,
        info->output_layer);
    info->node[1] = vxActivationLayer(info->graph, info->stage[0], VX_CONVOLUTIONAL_NETWORK_ACTIVATION_RELU, 0, 0, info->output);
    return vxGetStatus((vx_reference)info->node[1]);
}

void vxcReleaseFullyConnectedReluLayer(void **node_info)
{
    fully_connected_relu_info_t *info = *node_info;

    if (info != NULL)
        vxcReleaseLayer(node_info, info->node, 2, 4, &info->stage[0], &info->stage[1], &info->weight, &info->bias);
}
