/* The element-wise quotient of two tensors, scaled: OpenVX has no division, so it runs on the CPU */
static void vxcDivideCompute(void *node_info, vxc_buffer_t *in, vxc_buffer_t *out)
{
    tensor_divide_info_t *info = node_info;
    vx_size i;

    for (i = 0; i < out->count; i++)
        out->data[i] = info->scale_value * in[0].data[i % in[0].count] / in[1].data[i % in[1].count];
}

vx_status vxcCreateDivideNode(void *node_info)
{
    tensor_divide_info_t *info = node_info;
    vx_tensor in[2] = { info->input1, info->input2 };

    info->output = vxcCreateOutputLike(info->graph, &info->tensor_split_info, &info->output_format, info->input1, info->output_layer);
    info->node = vxcCreateCpuNode(info->graph, vxcDivideCompute, info, in, 2, &info->output, 1);
    return vxGetStatus((vx_reference)info->node);
}

void vxcReleaseDivideNode(void **node_info)
{
    tensor_divide_info_t *info = *node_info;

    if (info != NULL)
        vxcReleaseLayer(node_info, &info->node, 1, 3, &info->output, &info->input1, &info->input2);
}
