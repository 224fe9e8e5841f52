/* An activation function (OpenVX); the leaky relu takes its ratio as a */
vx_status vxcCreateActivationLayer(void *node_info)
{
    activation_info_t *info = node_info;

    info->output = vxcCreateOutputLike(info->graph, &info->tensor_split_info, &info->output_format, info->input, info->output_layer);
    info->node = vxActivationLayer(info->graph, info->input, info->func,
        info->func == VX_CONVOLUTIONAL_NETWORK_ACTIVATION_LEAKYRELU ? info->c : info->a, info->b, info->output);
    return vxGetStatus((vx_reference)info->node);
}

void vxcReleaseActivationLayer(void **node_info)
{
    activation_info_t *info = *node_info;

    if (info != NULL)
        vxcReleaseLayer(node_info, &info->node, 1, 1, &info->output);
}
