/* A fully connected layer (OpenVX) */
vx_status vxcCreateFullyConnectedLayer(void *node_info)
{
    fully_connected_info_t *info = node_info;
    vx_size dims[NN_TENSOR_MAX_DIMENSION], num_dims = vxcTensorDims(info->input, dims);

    /* ofm outputs for each item of the input's outermost dimension */
    dims[1] = num_dims > 1 ? dims[num_dims - 1] : 1;
    dims[0] = info->ofm;
    num_dims = num_dims > 1 ? 2 : 1;
    info->output = vxcCreateOutputTensor(info->graph, &info->tensor_split_info, &info->output_format, num_dims, dims, info->output_layer);
    info->node = vxFullyConnectedLayer(info->graph, info->input, info->weight, info->bias, info->overflow_policy, info->rounding_policy,
        info->output);
    return vxGetStatus((vx_reference)info->node);
}

void vxcReleaseFullyConnectedLayer(void **node_info)
{
    fully_connected_info_t *info = *node_info;

    if (info != NULL)
        vxcReleaseLayer(node_info, &info->node, 1, 3, &info->output, &info->weight, &info->bias);
}
