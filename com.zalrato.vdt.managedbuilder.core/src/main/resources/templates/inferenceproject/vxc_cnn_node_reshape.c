/* A tensor in another shape, of the input's data type: -1 takes the rest, 0 keeps the dimension */
static void vxcReshapeCompute(void *node_info, vxc_buffer_t *in, vxc_buffer_t *out)
{
    memcpy(out->data, in->data, out->count * sizeof(vx_float32));
}

vx_status vxcCreateReshapeNode(void *node_info)
{
    tensor_reshape_info_t *info = node_info;
    vx_size in_dims[NN_TENSOR_MAX_DIMENSION], dims[NN_TENSOR_MAX_DIMENSION], num_dims = vxcTensorDims(info->input, in_dims);
    vx_size count = 1, known = 1, i;
    tensor_format_info_t format = { VX_TYPE_FLOAT32, 0 };

    vxQueryTensor(info->input, VX_TENSOR_DATA_TYPE, &format.data_format, sizeof(format.data_format));
    vxQueryTensor(info->input, VX_TENSOR_FIXED_POINT_POSITION, &format.quant_data.dfp.fixed_point_pos, sizeof(vx_int8));
    if (format.quant_data.dfp.fixed_point_pos != 0)
        format.quant_format = VX_QUANT_DYNAMIC_FIXED_POINT;
    for (i = 0; i < num_dims; i++)
        count *= in_dims[i];
    for (i = 0; i < info->num_of_dim; i++)
    {
        dims[i] = info->shape[i] > 0 ? (vx_size)info->shape[i] : info->shape[i] == 0 && i < num_dims ? in_dims[i] : 1;
        known *= dims[i];
    }
    for (i = 0; i < info->num_of_dim; i++)
    {
        if (info->shape[i] < 0)
            dims[i] = count / known;
    }
    info->output = vxcCreateOutputTensor(info->graph, &info->tensor_split_info, &format, info->num_of_dim, dims, info->output_layer);
    info->node = vxcCreateCpuNode(info->graph, vxcReshapeCompute, info, &info->input, 1, &info->output, 1);
    return vxGetStatus((vx_reference)info->node);
}

void vxcReleaseReshapeNode(void **node_info)
{
    tensor_reshape_info_t *info = *node_info;

    if (info != NULL)
        vxcReleaseLayer(node_info, &info->node, 1, 2, &info->output, &info->input);
}
